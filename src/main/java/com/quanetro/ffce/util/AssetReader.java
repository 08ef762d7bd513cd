/*
 * Reads a text file from the app's assets into one string, dropping line breaks: a file with lines
 * "a" and "b" yields "ab".
 */
package com.quanetro.ffce.util;

import android.util.Log;

import com.quanetro.ffce.MyApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 读取assets文件
 *
 */
public class AssetReader
{
    public static String readAsset(String filename)
    {
        StringBuilder builder = new StringBuilder();
        InputStreamReader in;
        try
        {
            in = new InputStreamReader(MyApplication.getAppContext().getAssets().open(filename));
            BufferedReader bufferedReader = new BufferedReader(in);
            String line;
            while (true)
            {
                line = bufferedReader.readLine();
                if (line == null)
                {
                    break;
                }
                builder.append(line);
            }
        }
        catch (Exception e)
        {
            // On any failure the error is logged and the text read so far is returned, which is an
            // empty string if opening the asset failed.
            Log.d("AssetFileUtils", "getFromAssets error:" + e.toString());
        }
        return builder.toString();
    }

}
