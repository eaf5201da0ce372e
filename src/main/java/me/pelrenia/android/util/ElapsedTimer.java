/*
 * Static stopwatch shared by the whole process: start records the time, and stop logs whole
 * seconds since the last start, e.g. 2500 ms logs 2.
 */
package me.pelrenia.android.util;

import android.util.Log;

public class ElapsedTimer
{
    private static long elapsedMillis = 0;
    private static long startMillis = 0;
    private static long endMillis = 0;
 
    public static void start()
    {
        startMillis = System.currentTimeMillis();
        Log.e("TimerClass", "timer started");
    }
     
    public static void stop()
    {
        endMillis = System.currentTimeMillis();
        elapsedMillis = (endMillis - startMillis);
        Log.e("TimerClass", "elapsed time: " + (elapsedMillis/1000));
    }



}
