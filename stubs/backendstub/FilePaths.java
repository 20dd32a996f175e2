package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in paths of file management (fileOperation/*): the shared and private root
 * folders (seeded by a test through {@link #data(BackendStub)}), a folder's files, creating,
 * renaming, deleting, moving and copying the entries the app names in its fileString (a JSON array
 * of {id, fileCode, fileType, fileName, ...}). fileType 1 is a folder.
 */
public final class FilePaths {

    /** The files of one stand-in server. */
    public static final class FileData {
        /** Every entry: id, fileName, fileType, parentId (0 for a root folder), fileCode, updatetime. */
        public final List<JSONObject> files = new ArrayList<>();
        private int nextId = 9000;

        /** A new entry under parentId (0: a root folder), for tests and the create path. */
        public synchronized JSONObject add(int parentId, String fileName, int fileType) {
            JSONObject file = new JSONObject(true);
            int id = nextId++;
            file.put("id", id);
            file.put("fileName", fileName);
            file.put("fileType", fileType);
            file.put("parentId", parentId);
            file.put("fileCode", "F" + id);
            file.put("updatetime", System.currentTimeMillis());
            files.add(file);
            return file;
        }

        public synchronized JSONObject file(int id) {
            for (JSONObject file : files) {
                if (file.getIntValue("id") == id) {
                    return file;
                }
            }
            return null;
        }

        synchronized List<JSONObject> children(int parentId) {
            List<JSONObject> children = new ArrayList<>();
            for (JSONObject file : files) {
                if (file.getIntValue("parentId") == parentId) {
                    children.add(file);
                }
            }
            return children;
        }

        /** Whether id is folder or lies under it. */
        synchronized boolean within(int id, int folder) {
            for (JSONObject file = file(id); file != null; file = file(file.getIntValue("parentId"))) {
                if (file.getIntValue("id") == folder) {
                    return true;
                }
            }
            return false;
        }

        synchronized JSONObject copy(JSONObject source, int parentId) {
            JSONObject copy = add(parentId, source.getString("fileName"), source.getIntValue("fileType"));
            for (String key : new String[]{"fileSize", "resourceUrl", "coverUrl"}) {
                copy.put(key, source.get(key));
            }
            for (JSONObject child : children(source.getIntValue("id"))) {
                copy(child, copy.getIntValue("id"));
            }
            return copy;
        }

        synchronized void delete(int id) {
            for (JSONObject child : children(id)) {
                delete(child.getIntValue("id"));
            }
            files.remove(file(id));
        }
    }

    private static final Map<BackendStub, FileData> DATA = new WeakHashMap<>();

    private FilePaths() {
    }

    public static synchronized FileData data(BackendStub stub) {
        FileData data = DATA.get(stub);
        if (data == null) {
            data = new FileData();
            DATA.put(stub, data);
        }
        return data;
    }

    /** The entries the app named in fileString, as they are kept here (null when one is unknown). */
    private static List<JSONObject> named(FileData data, BackendStub.Call call) {
        List<JSONObject> named = new ArrayList<>();
        JSONArray sent = JSON.parseArray(call.param("fileString"));
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject file = data.file(sent.getJSONObject(i).getIntValue("id"));
            if (file == null) {
                return null;
            }
            named.add(file);
        }
        return named.isEmpty() ? null : named;
    }

    private static int intParam(BackendStub.Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? -1 : Integer.parseInt(value);
    }

    static void register(final BackendStub stub) {
        final FileData data = data(stub);
        stub.register("fileOperation/findGroupAndPrivateFile", call ->
                BackendStub.okEntity(new JSONArray(new ArrayList<Object>(data.children(0)))));
        stub.register("fileOperation/findFolder", call -> {
            JSONObject list = new JSONObject(true);
            list.put("filelist", new JSONArray(new ArrayList<Object>(data.children(intParam(call, "parentId")))));
            return BackendStub.okEntity(list);
        });
        stub.register("fileOperation/uploadFile", call -> {
            JSONObject parent = data.file(intParam(call, "parentId"));
            JSONArray sent = JSON.parseArray(call.param("fileString"));
            if (parent == null || parent.getIntValue("fileType") != 1 || sent == null) {
                return BackendStub.fail("NO_FOLDER");
            }
            for (int i = 0; i < sent.size(); i++) {
                JSONObject bean = sent.getJSONObject(i);
                JSONObject file = data.add(parent.getIntValue("id"), bean.getString("fileName"), bean.getIntValue("fileType"));
                file.put("fileSize", bean.get("fileSize"));
                file.put("resourceUrl", bean.get("resourceUrl"));
                file.put("coverUrl", bean.get("coverUrl"));
            }
            return BackendStub.ok(null);
        });
        stub.register("fileOperation/changeName", call -> {
            JSONObject file = data.file(intParam(call, "id"));
            if (file == null) {
                return BackendStub.fail("NO_FILE");
            }
            file.put("fileName", call.param("fileName"));
            return BackendStub.ok(null);
        });
        stub.register("fileOperation/deleteFile", call -> {
            List<JSONObject> named = named(data, call);
            if (named == null) {
                return BackendStub.fail("NO_FILE");
            }
            for (JSONObject file : named) {
                data.delete(file.getIntValue("id"));
            }
            return BackendStub.ok(null);
        });
        // a folder can't go into itself or one of its folders
        for (final String path : new String[]{"fileOperation/moveFile", "fileOperation/copyFile"}) {
            stub.register(path, call -> {
                JSONObject target = data.file(intParam(call, "parentId"));
                List<JSONObject> named = named(data, call);
                if (target == null || target.getIntValue("fileType") != 1 || named == null) {
                    return BackendStub.fail("NO_FOLDER");
                }
                for (JSONObject file : named) {
                    if (data.within(target.getIntValue("id"), file.getIntValue("id"))) {
                        return BackendStub.fail("INTO_ITSELF");
                    }
                }
                JSONArray done = new JSONArray();
                for (JSONObject file : named) {
                    if (path.endsWith("moveFile")) {
                        file.put("parentId", target.getIntValue("id"));
                        done.add(file);
                    } else {
                        done.add(data.copy(file, target.getIntValue("id")));
                    }
                }
                // the moved entries or the copies, in the {"data":{"data":...}} form the app's
                // LoadingCallback reads (an answer without it is a failure there)
                return BackendStub.okEntity(done);
            });
        }
    }
}
