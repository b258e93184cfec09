package com.lanvefen.me.chargefastwithme;

public class ManageString {


    /*
     * Given a file name with datatype
     * Returns the file name without Datatype
     * And also converts underscore to white space
     */

    public static String getReadableFileName(String filename) {

        // Keep only the part before a double underscore
        String str[] = filename.split("__");

        // Replace underscores with spaces
        str[0] = str[0].replaceAll("_", " ");

        // Split off the extension
        String str2[] = str[0].split("\\.");

        //Capitalize first letter
        str2[0] = str2[0].substring(0, 1).toUpperCase() + str2[0].substring(1);

        // For example, "my_icon__v2.png" becomes "My icon". An empty leading part such as ".png"
        // makes substring throw.
        return str2[0];

    }



    public static String getFolderNameFromPath(String filepath) {

        // Split filepath with /
        String str[] = filepath.split("/");

        // Get the last string
        filepath = str[str.length - 1];
        // split drops trailing empty strings, so "a/b/" yields "b".
        return filepath;

    }





    /*
     * Convert a string to Title Case
     * */

    public static String toTitleCase(String string) {

        // Make first character capital
        String result = string.substring(0, 1).toUpperCase() + string.substring(1);

        // An empty string makes substring throw StringIndexOutOfBoundsException.
        return result;
    }




}
