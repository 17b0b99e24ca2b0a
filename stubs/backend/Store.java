package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server storage: named tables of rows (JSON-like maps) kept in memory,
 * filled from the seed file (system property gk.seed, else stubs/backend/seed.json, else the class
 * path resource backend/seed.json). A row's "id" is generated on insert. Uploaded files are kept as
 * bytes by file id. All methods lock the store; handlers run under the same lock.
 */
public class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /** The rows of a table (created empty when unknown); the live list. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the next numeric id when it has none; returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            long max = 0;
            for (Map<String, Object> r : table(table)) {
                if (r.get("id") instanceof Number) {
                    max = Math.max(max, ((Number) r.get("id")).longValue());
                }
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** The rows whose key equals value (compared as text). */
    public synchronized List<Map<String, Object>> find(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (eq(r.get(key), value)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first row whose key equals value, or null. */
    public synchronized Map<String, Object> first(String table, String key, Object value) {
        List<Map<String, Object>> rows = find(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized Map<String, Object> byId(String table, Object id) {
        return id == null ? null : first(table, "id", id);
    }

    public synchronized boolean delete(String table, Object id) {
        return table(table).removeIf(r -> eq(r.get("id"), id));
    }

    public synchronized void putFile(String fileId, byte[] bytes) {
        files.put(fileId, bytes);
    }

    public synchronized byte[] file(String fileId) {
        return files.get(fileId);
    }

    /** Two values are equal when both are present and read the same as text (1 equals "1"). */
    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** Parses a JSON object into maps and lists, whole numbers as Long. */
    static Map<String, Object> parse(String json) {
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        return map == null ? new LinkedHashMap<>() : (Map<String, Object>) whole(map);
    }

    /** Gson reads every number as Double; whole ones become Long so that ids stay "1", not "1.0". */
    private static Object whole(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && Math.abs((Double) o) < 1e15) {
            return ((Double) o).longValue();
        }
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                m.put(String.valueOf(e.getKey()), whole(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) {
                l.add(whole(x));
            }
            return l;
        }
        return o;
    }

    /** Puts back the seed's content, as a fresh start of the backend would (tests call it between cases). */
    public synchronized void reset() throws IOException {
        Store fresh = load();
        tables.clear();
        tables.putAll(fresh.tables);
        files.clear();
        files.putAll(fresh.files);
    }

    /**
     * A store filled from the seed file and the area seed files beside it (seed-*.json): every top-level
     * array is a table; a row with "base64" also stores those bytes as file "fileId".
     */
    static Store load() throws IOException {
        Store s = new Store();
        File seed = new File(System.getProperty("gk.seed", "stubs/backend/seed.json"));
        InputStream in = seed.isFile() ? new FileInputStream(seed) : Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            System.out.println("[backend] no seed file, starting empty");
            return s;
        }
        s.fill(in);
        File[] areas = seed.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
        if (seed.isFile() && areas != null) {
            java.util.Arrays.sort(areas);
            for (File f : areas) {
                s.fill(new FileInputStream(f));
            }
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private void fill(InputStream in) throws IOException {
        try {
            for (Map.Entry<String, Object> e : parse(new String(readAll(in), "UTF-8")).entrySet()) {
                for (Object row : (List<?>) e.getValue()) {
                    Map<String, Object> r = (Map<String, Object>) row;
                    if (r.containsKey("base64")) {
                        putFile(String.valueOf(r.get("fileId")), Base64.getMimeDecoder().decode(String.valueOf(r.remove("base64"))));
                    }
                    insert(e.getKey(), r);
                }
            }
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
