/*
 * Lists one directory for a FileSelectView and passes the entries, with the path, to
 * showSelectOptions. Names starting with a dot are skipped. Sub-directories come first and are
 * sorted, then files are appended in listFiles order with their size and extension.
 */
package com.dallalix.teldatro.module.filemanage.presenter;

import com.dallalix.teldatro.model.filemanage.FileSelectBean;
import com.dallalix.teldatro.module.filemanage.view.FileSelectView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSelectPresenter extends BasePresenter<FileSelectView> {

    /**
     * load the path of directory: sorted sub-directories first, then files
     *
     * @param path directory to list
     */
    public void loadDirectory(final String path) {
        List<FileSelectBean> fileSelectBeanList = new ArrayList<>();

        fileSelectBeanList.clear();

        File directory = new File(path);

        // A path that is not a directory, including one that does not exist, leads to no call to
        // the view.
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (files == null) {
                files = new File[0];
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().startsWith(".") && files[i].isDirectory()) {
                    // Directories get 0 in the third argument, an empty extension and size 0;
                    // files below get 1 and their real length.
                    fileSelectBeanList.add(new FileSelectBean(files[i].getName(), files[i].getAbsolutePath(), 0, "", files[i].getParent(), 0, false));
                }
            }
            // Only the directories are sorted, using FileSelectBean's own ordering, because the
            // files are appended afterwards and keep listFiles order.
            Collections.sort(fileSelectBeanList);
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().startsWith(".") && !files[i].isDirectory()) {
                    fileSelectBeanList.add(new FileSelectBean(files[i].getName(), files[i].getAbsolutePath(), 1, getFileExtension(files[i].getAbsolutePath()), files[i].getParent(), files[i].length(), false));
                }
            }
            try {
                // Any exception from the view call is printed and not passed on.
                getView().showSelectOptions(fileSelectBeanList, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialize() {

    }

    /**
     * Returns the text after the last dot in the whole path. "/sdcard/a.txt" gives "txt". With no
     * dot, lastIndexOf returns -1, so substring(0) returns the whole path, and "/sdcard/README"
     * gives "/sdcard/README".
     */
    private String getFileExtension(String filePath) {
        String suffixName = "";
        try {
            suffixName = 	filePath.
                    substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffixName;
    }
}
