/*
 * Sends device requests through the DeviceApi singleton, building each parameter set with
 * DeviceParamBuilder from the caller's RequestContext, and routes every reply to a DeviceListView
 * method. Each callback forwards a successful result to one view method, and a server error
 * message or transport failure message to a matching error method. Every view call sits in a try
 * block that prints and drops exceptions, so a late reply can't break the callback. Values such as
 * a list position, serial number or device id are captured as final parameters and echoed back to
 * the view so it knows which item a reply concerns.
 */
package com.dallalix.teldatro.module.videosetting.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.module.videosetting.api.DeviceApi;
import com.dallalix.teldatro.module.videosetting.api.DeviceParamBuilder;
import com.dallalix.teldatro.module.videosetting.model.AddNvrDevice;
import com.dallalix.teldatro.module.videosetting.model.DeviceListModel;
import com.dallalix.teldatro.module.videosetting.model.DeviceRelationModel;
import com.dallalix.teldatro.module.videosetting.model.RemoveDeviceRelation;
import com.dallalix.teldatro.module.videosetting.model.RemoveRelationModel;
import com.dallalix.teldatro.module.videosetting.view.DeviceListView;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.BatchSnapShotResult;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.List;

public class RelationDevicePresenter extends BasePresenter<DeviceListView> {

    /**
     * Fetches device models for a department; the list goes to showDeviceList and both error paths
     * go to showRelationError.
     */
    public void loadDeviceModels(RequestContext context, String depId) {
        DeviceApi.getInstance().getDeviceList(DeviceParamBuilder.buildDepParams(context, depId), new LoadingCallback<List<DeviceListModel>>() {
            @Override
            protected void onSuccess(List<DeviceListModel> models, Integer tag) {
                super.onSuccess(models, tag);
                try {
                    getView().showDeviceList(models);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showRelationError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showRelationError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nothing to prepare; each request works only from its own arguments.
     */
    @Override
    public void initialize() {

    }

    /**
     * Requests snapshots for the device ids given as one string; results go to showSnapShots,
     * error messages to showSnapShotError.
     */
    public void loadSnapShots(RequestContext context, String deviceids) {
        DeviceApi.getInstance().batchSnapshot(DeviceParamBuilder.buildDeviceIdsParams(context, deviceids), new LoadingCallback<List<BatchSnapShotResult>>() {
            @Override
            protected void onSuccess(List<BatchSnapShotResult> results) {
                super.onSuccess(results);

                try {
                    getView().showSnapShots(results);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);

                try {
                    getView().showSnapShotError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                try {
                    getView().showSnapShotError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the serial number through upgradeDevice and reads the raw string reply with fastjson,
     * passing the integer under "result" together with the caller's position. For a reply of
     * {"result":1} and position 3 the view gets showDeviceStatus(3, 1); a missing key passes null,
     * and a reply fastjson can't read as an object throws inside the try so the view gets nothing.
     */
    public void getRelationResult(RequestContext context, final int position, String serialno) {
        DeviceApi.getInstance().upgradeDevice(DeviceParamBuilder.buildAutoParams(context, serialno), new HttpResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    Integer result = jsonObject.getInteger("result");
                    getView().showDeviceStatus(position, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Only transport failures are overridden here; the message goes to
                // showOfflineError.
                super.onFailure(errorNo, strMsg);

                try {
                    getView().showOfflineError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The reset parameters use only the device name and gateway flag; deviceId is not sent and
     * serves only to tell the view which device the success concerns.
     */
    public void updatePassword(RequestContext context, final String deviceId, String deviceName, boolean isGateway) {
        DeviceApi.getInstance().resetDevice(DeviceParamBuilder.buildRebootParams(context, deviceName, isGateway), new CancelableDialogCallback<Object>() {
            @Override
            protected void onSuccess(Object obj) {
                try {
                    getView().showUnbindError(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    // Error code and failure messages both go to showBindError.
                    getView().showBindError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showBindError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one page of the department's devices, with page and pageSize passed unchanged into the
     * parameters; the total page count from the reply goes to showDevices with the list so the
     * view can tell whether more pages remain.
     */
    public void loadDeviceList(RequestContext context, String depId, int page, int pageSize) {
        DeviceApi.getInstance().getUserDevices(DeviceParamBuilder.buildPagedParams(context, depId, page, pageSize), new LoadingCallback<List<Device>>() {

            @Override
            protected void onSuccess(List<Device> devices, Integer totalPage) {
                super.onSuccess(devices, totalPage);
                try {
                    getView().showDevices(devices, totalPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);
                try {
                    getView().showListError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    getView().showListError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the request the fragment built from its selected devices; this callback is built with
     * the activity and a string resource, unlike the earlier no-argument callbacks. The returned
     * relations go to showRelationList and error messages to showDeleteError.
     */
    public void searchRelations(Activity activity, RequestContext context, final AddNvrDevice device) {
        DeviceApi.getInstance().addNvrDevice(DeviceParamBuilder.buildAddNvrParams(context, device), new LoadingCallback<List<DeviceRelationModel>>(activity, R.string.device_search_relation) {

           @Override
           protected void onSuccess(List<DeviceRelationModel> relations) {
               super.onSuccess(relations);

               try {
                   getView().showRelationList(relations);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }

           @Override
           protected void onSuccessError(String code, String msg) {
               super.onSuccessError(code, msg);

               try {
                   getView().showDeleteError(msg);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void onFailure(int errorNo, String strMsg) {
               super.onFailure(errorNo, strMsg);

               try {
                   getView().showDeleteError(strMsg);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
        });
    }

    /**
     * Searches the recorder's devices by serial number and hands the serial number back with the
     * result so the view can match the reply to its recorder; error messages go to
     * showOnlineError.
     */
    public void loadRelations(Activity activity, RequestContext context, final String serialNo) {
        DeviceApi.getInstance().searchNvrDevices(DeviceParamBuilder.buildSerialParams(context, serialNo), new LoadingCallback<List<DeviceRelationModel>>(activity, R.string.device_list_loading) {

            @Override
            protected void onSuccess(List<DeviceRelationModel> relations) {
                super.onSuccess(relations);

                try {
                    getView().showRelations(serialNo, relations);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);

                try {
                    getView().showOnlineError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                try {
                    getView().showOnlineError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes one relation and returns the caller's list position with the result model so the
     * view can update that row; error messages go to showRemoveError.
     */
    public void removeRelation(RequestContext context, final int position, RemoveDeviceRelation relation) {
        DeviceApi.getInstance().removeRelation(DeviceParamBuilder.buildRemoveRelationParams(context, relation), new LoadingCallback<RemoveRelationModel>() {
            @Override
            protected void onSuccess(RemoveRelationModel removeRelationModel) {
                super.onSuccess(removeRelationModel);

                try {
                    getView().showRemoveRelationResult(position, removeRelationModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String msg) {
                super.onSuccessError(code, msg);

                try {
                    getView().showRemoveError(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

                try {
                    getView().showRemoveError(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
