/*
 * Stand-in for the 3-D map service's packages (see BackendStub): the zip that the map engine
 * downloads from a plaza's "down_url" (com.mirero.galvalio.map.data.MapDataController). It holds
 * one entry, building.data: the plaza's floors and stores as the engine's Scene and ObjectData read
 * them (a ';'-separated record a line), encrypted with the engine's own Aes under the key that
 * ResourceLoader forms from the plaza, "<plazaId>.db3". It is made when asked for, from the records:
 * the package (plazaId, subjectId, name), the subject's floors (mapFloors; numbered 0, 1, 2... as
 * the engine's floor list is indexed by floor number) and its stores (mapStores; the engine names a
 * store "<plazaId>_<floor name>_<rid>", so its mapStoreNo gives its rid). Each floor is a slab round
 * the origin with a lift (直梯) and its stores in a row.
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;
import com.mirero.galvalio.map.engine.Aes;
import com.mirero.galvalio.map.engine.Scene;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MapPackage {

    private static final int FLOOR = 1;
    private static final int REGION = 2;
    /** ObjectData types: a shop, and a lift (which the app doesn't open as a store). */
    private static final int SHOP = 60000;
    private static final int LIFT = 40203;

    /** The zip of the package record with this plazaId in the collection, or null when there is none. */
    static byte[] zip(Store store, String collection, String plazaId) throws IOException {
        JSONObject pkg = store.find(collection, "plazaId", plazaId);
        if (pkg == null) return null;
        Object subjectId = pkg.get("subjectId");
        List<JSONObject> floors = new ArrayList<>(store.select("mapFloors", Collections.singletonMap("subjectId", subjectId)));
        floors.sort(Comparator.comparingInt(f -> f.getIntValue("floorNo")));
        StringBuilder text = new StringBuilder("Scene;" + Scene.VERSION + ";0,0,;" + plazaId + ".db3;" + field(pkg.getString("name")) + ";\n");
        text.append("Points;;\nLines;;\nLinesLength;;\n");
        for (JSONObject floor : floors) {
            int floorNo = floor.getIntValue("floorNo");
            List<JSONObject> shops = new ArrayList<>();
            for (JSONObject s : store.select("mapStores", Collections.singletonMap("subjectId", subjectId))) {
                if (s.getIntValue("floorNo") == floorNo) shops.add(s);
            }
            float z = floorNo * 200;
            // the floor is centred on the origin, where the engine's camera looks at a floor
            float x = -(10 + 20 * shops.size()) / 2f;
            text.append(record(FLOOR, floorNo, floor.getString("floorName"), 0, x, -20, -x, 20, z, 0, -1, 0));
            text.append(record(REGION, floorNo, "直梯", LIFT, x + 1, -4, x + 9, 4, z + 0.5f, 4, 0, 0));
            for (int i = 0; i < shops.size(); i++) {
                JSONObject s = shops.get(i);
                String no = s.getString("mapStoreNo");
                JSONObject brand = s.getJSONObject("storeBrandEntity");
                String name = brand == null ? s.getString("subjectStoreNo")
                        : brand.getString("zhName") != null ? brand.getString("zhName") : brand.getString("enName");
                text.append(record(REGION, floorNo, name, SHOP, x + 11 + 20 * i, -10, x + 29 + 20 * i, 10, z + 0.5f, 4,
                        Integer.parseInt(no.substring(no.lastIndexOf('_') + 1)), s.getIntValue("id")));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("building.data"));
            zip.write(Aes.encrypt(text.toString(), plazaId + ".db3"));
            zip.closeEntry();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    /**
     * One ObjectData record (dty;floorNo;name;tidx;ty;center;vdata;indices;uvs;rid;storeId;): the
     * box x0..x1, y0..y1 at height z, flat or a block of the height given.
     */
    private static String record(int dty, int floorNo, String name, int ty, float x0, float y0, float x1, float y1,
            float z, float height, int rid, int storeId) {
        StringBuilder v = new StringBuilder();
        float[] xs = {x0, x1, x1, x0};
        float[] ys = {y0, y0, y1, y1};
        for (float level : height > 0 ? new float[]{z, z + height} : new float[]{z}) {
            for (int i = 0; i < 4; i++) v.append(xs[i]).append(',').append(ys[i]).append(',').append(level).append(',');
        }
        // the top face, and for a block its four sides
        StringBuilder indices = new StringBuilder(height > 0 ? "4,5,6,4,6,7," : "0,1,2,0,2,3,");
        for (int i = 0; height > 0 && i < 4; i++) {
            int next = (i + 1) % 4;
            indices.append(i + "," + next + "," + (4 + next) + "," + i + "," + (4 + next) + "," + (4 + i) + ",");
        }
        return dty + ";" + floorNo + ";" + field(name) + ";;" + (ty == 0 ? "" : ty) + ";"
                + (x0 + x1) / 2 + "," + (y0 + y1) / 2 + "," + (z + height) + ",;" + v + ";" + indices + ";;"
                + (rid < 0 ? "" : rid) + ";" + (storeId == 0 ? "" : storeId) + ";\n";
    }

    /** A text as a record field: ';' separates the fields, so the engine reads "@_@" as one. */
    private static String field(String text) {
        return text == null ? "" : text.replace(";", "@_@");
    }
}
