/*
 * Holds static shared values: a records list, null until assigned, and three empty strings.
 */
package com.video.reverse.pstr;

import java.util.ArrayList;

public class CCOfMoreApps {
    static ArrayList<RecordName> records = null;
    public static String className = "";
    public static String moreAppUrl = "";
    public static String catName = "";
}
