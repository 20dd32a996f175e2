// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): base of the message elements.
package com.tencent;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }

    /** Called when the message carrying this element is sent: assigns server ids to media. */
    void onSent() {
    }

    static String newUuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** Copies a stored media file to the path the caller asks for. */
    static void copy(final String from, final String to, final TIMCallBack cb) {
        boolean ok = false;
        String err = "no such media";
        if (from != null && to != null) {
            try {
                java.io.File dst = new java.io.File(to);
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                java.nio.file.Files.copy(new java.io.File(from).toPath(), dst.toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                ok = true;
            } catch (java.io.IOException e) {
                err = String.valueOf(e.getMessage());
            }
        }
        if (cb == null) {
            return;
        }
        final boolean success = ok;
        final String desc = err;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    cb.onSuccess();
                } else {
                    cb.onError(6004, desc);
                }
            }
        });
    }

    /** Reads a stored media file. */
    static void read(final String from, final TIMValueCallBack<byte[]> cb) {
        byte[] data = null;
        String err = "no such media";
        if (from != null) {
            try {
                data = java.nio.file.Files.readAllBytes(new java.io.File(from).toPath());
            } catch (java.io.IOException e) {
                err = String.valueOf(e.getMessage());
            }
        }
        final byte[] result = data;
        final String desc = err;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    cb.onSuccess(result);
                } else {
                    cb.onError(6004, desc);
                }
            }
        });
    }
}
