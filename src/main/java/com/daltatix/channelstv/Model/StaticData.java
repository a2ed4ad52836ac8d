/*
 * Static fields shared across screens: the channel list, its current index, and adIsSHown.
 */
package com.daltatix.channelstv.Model;

import java.util.ArrayList;
import java.util.List;

public class StaticData {
    public static List<tvChannel> tvChannelList = new ArrayList<>();
    public static int pos = 0;
    public static boolean adIsSHown = true;
}
