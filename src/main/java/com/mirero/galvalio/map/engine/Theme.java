/*
 * Keeps one shared table that maps color keys to integer colors, and getColor fills it with
 * defaults the first time it runs on an empty table. Keys are POI type codes written as strings,
 * with a "_border" suffix for border colors. The two setters force the defaults in and then
 * overwrite entries. The by-type getters resolve a code by falling back from the exact code to
 * coarser ones.
 */
package com.mirero.galvalio.map.engine;

import java.util.HashMap;

public class Theme {
    /**
     * An eager singleton; the private constructor means no other instance can be created.
     */
    private static Theme instance = new Theme();
    private HashMap<String , Integer>  colorTable = new HashMap<String, Integer>(40);

    public static Theme getInstance() {
        return instance;
    }

    private Theme() {
    }

    public Integer getColor(String key) {
        // A null or empty key is logged and yields null, as does any key that is not in the table.
        if (key == null || key.length() == 0) {
            Logger.error("getColor key is emtpy!");
            return null;
        } else {
            // 首次使用时填入默认颜色，"_border" 键为边框颜色
            if (colorTable.size() == 0) {
                colorTable.put("10000", 0x00FFFFFF);
                colorTable.put("20000", 0x00FFFFFF);
                colorTable.put("30000", 0x00E5EDF6);
                colorTable.put("40000", 0x00E5EDF6);
                colorTable.put("40200_border", 0x00B4C2DD);
                colorTable.put("50000", 0x00E5EDF6);
                colorTable.put("50701", 0x00B2D5BE);
                colorTable.put("50701_border", 0x006A9C7B);
                colorTable.put("60000", 0x00FEF8EB);
                colorTable.put("60000_border", 0x00DDC486);


                colorTable.put( "60200", 0x00FCE5CE);
                colorTable.put( "60200_border", 0x00DEBA97);
                colorTable.put( "60206", 0x00FCFDD1);
                colorTable.put( "60206_border", 0x00E4D56D);
                colorTable.put( "60209", 0x00FCFDD1);
                colorTable.put( "60209_border", 0x00E4D56D);
                colorTable.put( "60300", 0x00D4DFFC);
                colorTable.put( "60300_border", 0x008491BA);
                colorTable.put( "60400", 0x00FEF8EB);
                colorTable.put( "60400_border", 0x00DDC486);
                colorTable.put( "60401", 0x00D8EFFE);
                colorTable.put( "60401_border", 0x006EA6BE);
                colorTable.put( "60404", 0x00EBDFFE);
                colorTable.put( "60404_border", 0x00A081C9);
                colorTable.put( "60405", 0x00B2F0E6);
                colorTable.put( "60405_border", 0x0076B2A9);

                colorTable.put( "60411", 0x00C4FBD6);
                colorTable.put( "60411_border", 0x005EBC62);
                colorTable.put( "60606", 0x00466D94);
                colorTable.put( "60606_border", 0x00A0A0A0);


                colorTable.put("60700", 0x00C9F3FD);
                colorTable.put("60700_border", 0x0067C0D4);

                colorTable.put("60800", 0x00DDFCCC);
                colorTable.put("60800_border", 0x0086CF56);

            }
            return colorTable.get(key);
        }
    }

    public void setCustomStoreColor(int poiType, int color , int border_color) {
        getColor("10000"); // make sure the default colors are loaded first
        // The key is the decimal type string, so poiType 60206 replaces the "60206" entry, and a
        // type with no default gains a new entry.
        colorTable.put(poiType+ "", color);
        // -1 means leave the border entry unchanged; any other value, including 0, is stored.
        if (border_color != -1) {
            colorTable.put(poiType+ "_border", border_color);
        }
    }

    /**
     * Writes one fill color to every default fill key and, unless border_color is -1, one border
     * color to every default border key; keys added only by setCustomStoreColor keep their values.
     */
    public void setALLCustomStoreColor(int color , int border_color) {
        getColor("10000"); // make sure the default colors are loaded first
        colorTable.put("10000", color);

        colorTable.put("20000", color);

        colorTable.put("30000", color);

        colorTable.put("40000", color);
        if (border_color != -1)
             colorTable.put("40200_border", border_color);

        colorTable.put("50000", color);

        colorTable.put("50701", color);
        if (border_color != -1)
            colorTable.put("50701_border", border_color);


        colorTable.put("60000", color);
        if (border_color != -1)
            colorTable.put("60000_border", border_color);


        colorTable.put( "60200", color);
        if (border_color != -1)
            colorTable.put( "60200_border",border_color);

        colorTable.put( "60206", color);
        if (border_color != -1)
            colorTable.put( "60206_border", border_color);

        colorTable.put( "60209", color);
        if (border_color != -1)
            colorTable.put( "60209_border", border_color);

        colorTable.put( "60300", color);
        if (border_color != -1)
            colorTable.put( "60300_border", border_color);

        colorTable.put( "60400", color);
        if (border_color != -1)
            colorTable.put( "60400_border", border_color);

        colorTable.put( "60401", color);
        if (border_color != -1)
            colorTable.put( "60401_border", border_color);

        colorTable.put( "60404", color);
        if (border_color != -1)
            colorTable.put( "60404_border", border_color);

        colorTable.put( "60405", color);
        if (border_color != -1)
            colorTable.put( "60405_border", border_color);

        colorTable.put( "60411", color);
        if (border_color != -1)
            colorTable.put( "60411_border", border_color);

        colorTable.put( "60606", color);
        if (border_color != -1)
            colorTable.put( "60606_border", border_color);

        colorTable.put("60700", color);
        if (border_color != -1)
            colorTable.put("60700_border", border_color);

        colorTable.put("60800", color);
        if (border_color != -1)
            colorTable.put("60800_border", border_color);
    }

    public Integer getTextureColorByType(int poiType) {
        Integer rst;
        // Codes below 10000 get no color. Otherwise the lookup tries the exact code, then the code
        // with its last two digits zeroed, then with its last four zeroed, using integer division;
        // e.g. 60412 misses "60412" and gets "60400", while 10203 misses "10203" and "10200" and
        // gets "10000".
        if (poiType < 10000) {
            return null;
        } else {
                rst = getColor(String.valueOf(poiType));
                if (rst == null) {
                    rst = getColor(String.valueOf(poiType / 100 * 100));
                }

                if (rst == null) {
                    rst = getColor(String.valueOf(poiType / 10000 * 10000));
                }
            return  rst;
        }
    }

    public Integer getBorderColorByType(int poiType) {
        Integer rst;
        // Uses the same fallback with the "_border" suffix; e.g. 40201 finds "40200_border" at the
        // second step, while 20001 finds no border key at any step and returns null.
        if (poiType < 10000) {
            return null;
        } else {

            rst = getColor(String.valueOf(poiType) + "_border");
            if (rst == null) {
                rst = getColor(String.valueOf(poiType / 100 * 100) + "_border");
            }

            if (rst == null) {
                rst = getColor(String.valueOf(poiType / 10000 * 10000) + "_border");
            }
            return  rst;
        }
    }

    /**
     * A public list of texture image file names; nothing in this class reads it.
     */
    public String[] textures = {
            "compass_map.png",
            "location_map.png",
            "mark_red_map.png",
            "mark_red_unselect_map.png",
            "wc_map.png",
            "service_map.png",
            "elevator_map.png",
            "atm_map.png",
            "stair_map.png",
            "entrance_map.png",
            "lift_map.png",
            "cash_map.png",
            "down_map.png",
            "up_map.png",
            "way0_map.png",
            "way1_map.png",
            "inaccessible_map.png",
            "icon_end_map.png",
    };
}
