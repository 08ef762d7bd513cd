/*
 * Reads text from a reader and splits every line longer than nums into chunks of nums characters,
 * storing the rows in order in a growable array. getHeigt returns the number of rows stored, and
 * getContext returns the array itself. The constructor closes the reader it was given.
 */
package com.quanetro.ffce.business.map3d.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class TextProperty {
    /**
     * Starts at 1024 slots and doubles as needed; slots at and beyond getHeigt() hold null.
     */
    private String[] context = new String[1024];
    private int heigt;
    public TextProperty(int nums,InputStreamReader read) throws Exception{
        BufferedReader reader = new BufferedReader(read);
        String mansString = null;
        int index = 0;
        while((mansString = reader.readLine()) != null){
            // For example, nums = 4 and "abcdefghij" give "abcd" and "efgh", then the remainder
            // "ij". Lines of nums characters or fewer, including empty lines, are stored whole.
            if(mansString.length()>nums){
               int start = 0;
                while(start+nums<=mansString.length()){
                   String temp = mansString.substring(start,start+nums);
                   put(index++, temp);
                   start += nums;
                }
                put(index++, mansString.substring(start,mansString.length()));
            }else {
                put(index++, mansString);
            }
        }
        heigt = index;
        read.close();
        reader.close();
    }
    private void put(int i, String s) {
        // Indexes grow by one per row, so a single doubling always makes room for the next index.
        if (i >= context.length) {
            context = Arrays.copyOf(context, context.length * 2);
        }
        context[i] = s;
    }
    public int getHeigt() {
        return heigt;
    }

    /**
     * Returns the backing array rather than a copy, so its length can exceed the number of rows.
     */
    public String[] getContext() {
        return context;
    }
}
