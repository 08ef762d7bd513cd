package com.quanetro.ffce.business.map3d.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class TextProperty {
    private String[] context = new String[1024];
    private int heigt;
    public TextProperty(int nums,InputStreamReader read) throws Exception{
        BufferedReader reader = new BufferedReader(read);
        String mansString = null;
        int index = 0;
        while((mansString = reader.readLine()) != null){
            if(mansString.length()>nums){
               int start = 0;
                while(start+nums<=mansString.length()){
                   String temp = mansString.substring(start,start+nums);
                   context[index++] = temp;
                   start += nums;
                }
                context[index++] = mansString.substring(start,mansString.length());
            }else {
                context[index++] = mansString;
            }
        }
        heigt = index;
        read.close();
        reader.close();
    }
    public int getHeigt() {
        return heigt;
    }

    public String[] getContext() {
        return context;
    }
}
