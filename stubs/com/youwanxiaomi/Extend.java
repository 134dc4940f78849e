/*
 * Stand-in for the platform SDK (com.youwanxiaomi), which can't be had here.
 * The channel type of this platform build.
 */
package com.youwanxiaomi;

public class Extend {
    /**
     * The stand-in's own channel.
     */
    public static final int CHANNEL_TYPE = 7;
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
