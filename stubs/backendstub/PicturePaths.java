package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of the picture center: the pictures (seeded by a test through
 * {@link #data(BackendStub)}; of the shops the filter names, of the chosen scenes only when some are sent), the albums the user makes (editAlbum with no album id creates one,
 * delAlbum removes it), the pictures put into or taken out of an album, and pictures deleted (from
 * the list and every album).
 */
public final class PicturePaths {

    /** The picture data of one stand-in server. */
    public static final class PictureData {
        /** Pictures: id, name, createTime, photoUrl, thumbnailUrl, deptId (the shop it was taken at), presetId (the scene it was taken at, if any). */
        public final List<JSONObject> pictures = new ArrayList<>();
        /** The user's albums: id, name, type, tabType. */
        public final List<JSONObject> albums = new ArrayList<>();
        /** Per album id: the ids of its pictures. */
        public final Map<String, List<String>> albumPictures = new LinkedHashMap<>();
        private int nextId = 7000;

        synchronized int newId() {
            return nextId++;
        }

        /** A picture taken at createTime ("yyyy-MM-dd HH:mm:ss"), for tests. */
        public synchronized JSONObject addPicture(String name, String url, String createTime) {
            JSONObject picture = new JSONObject(true);
            picture.put("id", String.valueOf(newId()));
            picture.put("name", name);
            picture.put("createTime", createTime);
            picture.put("photoUrl", url);
            picture.put("thumbnailUrl", url);
            pictures.add(picture);
            return picture;
        }

        JSONObject picture(String id) {
            for (JSONObject picture : pictures) {
                if (picture.getString("id").equals(id)) {
                    return picture;
                }
            }
            return null;
        }
    }

    private static final Map<BackendStub, PictureData> DATA = new WeakHashMap<>();

    private PicturePaths() {
    }

    public static synchronized PictureData data(BackendStub stub) {
        PictureData data = DATA.get(stub);
        if (data == null) {
            data = new PictureData();
            DATA.put(stub, data);
        }
        return data;
    }

    private static int intParam(BackendStub.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** {"total":n,"data":[page]} of the one-based page pageNumber of pageSize items. */
    private static JSONObject page(BackendStub.Call call, List<JSONObject> items) {
        int size = Math.max(1, intParam(call, "pageSize", Math.max(1, items.size())));
        int from = Math.min(items.size(), (Math.max(1, intParam(call, "pageNumber", 1)) - 1) * size);
        JSONObject page = new JSONObject(true);
        page.put("total", items.size());
        page.put("data", new JSONArray(new ArrayList<Object>(items.subList(from, Math.min(items.size(), from + size)))));
        return BackendStub.ok(page);
    }

    static void register(final BackendStub stub) {
        final PictureData data = data(stub);
        stub.register("service/getPhotoListApp.action", call -> {
            // the pictures of the shops the filter names (nodeIds), else all of them; of the chosen
            // scenes (presetNameId: the presets' ids of getPresetNameByGroupId) when some are sent
            List<String> shops = call.param("nodeIds") == null ? null : Arrays.asList(call.param("nodeIds").split(","));
            List<String> scenes = call.param("presetNameId") == null ? null : Arrays.asList(call.param("presetNameId").split(","));
            List<JSONObject> pictures = new ArrayList<>();
            for (JSONObject picture : data.pictures) {
                if ((shops == null || shops.contains(picture.getString("deptId"))) && (scenes == null || scenes.contains(picture.getString("presetId")))) {
                    pictures.add(picture);
                }
            }
            return page(call, pictures);
        });
        stub.register("service/getAlbums.action", call -> {
            JSONObject albums = new JSONObject(true);
            albums.put("sys_albums", new JSONArray());
            JSONArray mine = new JSONArray();
            for (JSONObject album : data.albums) {
                JSONObject shown = album.clone();
                List<String> ids = data.albumPictures.get(album.getString("id"));
                shown.put("total_count", ids == null ? 0 : ids.size());
                mine.add(shown);
            }
            albums.put("my_albums", mine);
            return BackendStub.ok(albums);
        });
        stub.register("service/editAlbum.action", call -> {
            String id = call.param("albumId");
            if (id == null || id.isEmpty() || "0".equals(id)) {
                JSONObject album = new JSONObject(true);
                album.put("id", data.newId());
                album.put("name", call.param("albumName"));
                album.put("type", "2");
                album.put("tabType", 0);
                data.albums.add(album);
                return BackendStub.ok(null);
            }
            for (JSONObject album : data.albums) {
                if (album.getString("id").equals(id)) {
                    album.put("name", call.param("albumName"));
                }
            }
            return BackendStub.ok(null);
        });
        stub.register("service/delAlbum.action", call -> {
            data.albums.removeIf(album -> album.getString("id").equals(call.param("albumId")));
            data.albumPictures.remove(call.param("albumId"));
            return BackendStub.ok(null);
        });
        stub.register("service/addPicture2Album.action", call -> {
            List<String> ids = data.albumPictures.get(call.param("albumId"));
            if (ids == null) {
                ids = new ArrayList<>();
                data.albumPictures.put(call.param("albumId"), ids);
            }
            for (String id : Arrays.asList(call.param("idList").split(","))) {
                if (data.picture(id) != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            return BackendStub.ok(null);
        });
        stub.register("service/delPicturesInAlbum.action", call -> {
            List<String> ids = data.albumPictures.get(call.param("albumId"));
            if (ids != null) {
                ids.removeAll(Arrays.asList(call.param("idList").split(",")));
            }
            return BackendStub.ok(null);
        });
        stub.register("ajax/deletePictures.action", call -> {
            List<String> ids = Arrays.asList(call.param("picIds").split(","));
            data.pictures.removeIf(picture -> ids.contains(picture.getString("id")));
            for (List<String> album : data.albumPictures.values()) {
                album.removeAll(ids);
            }
            return BackendStub.ok(null);
        });
        stub.register("service/getPicturesByAlbumId.action", call -> {
            List<JSONObject> pictures = new ArrayList<>();
            List<String> ids = data.albumPictures.get(call.param("albumId"));
            if (ids != null) {
                for (String id : ids) {
                    pictures.add(data.picture(id));
                }
            }
            return page(call, pictures);
        });
    }
}
