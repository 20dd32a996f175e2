/*
 * Maps ticket data onto view and device models. IposTicket and ListNumberGoodsEx lists become
 * TicketModel lists through TicketModel's constructors, and ticket models become Device lists
 * whose entries all have status 1. Every input must be non-null, since each method reads it
 * directly.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.IposTicket;
import com.dallalix.teldatro.model.ListNumberGoodsEx;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.networkApi.ticket.TicketApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 转换类
 */
public class TicketConverter {

    /**
     * 通过工单信息转换成TicketModel
     *
     * @param tickets
     * @return
     */
    public static List<TicketModel> toTicketModels(List<IposTicket> tickets) {
        List<TicketModel> ticketModels = new ArrayList<>();
        for (IposTicket ticket : tickets) {
            ticketModels.add(new TicketModel(ticket));
        }
        return ticketModels;
    }

    public static List<TicketModel> toTicketModelsFromGoods(List<ListNumberGoodsEx> listNumberGoods) {
        List<TicketModel> ticketModels = new ArrayList<>();
        for (ListNumberGoodsEx listNumberGood : listNumberGoods) {
            ticketModels.add(new TicketModel(listNumberGood));
        }
        return ticketModels;
    }

    /**
     * 按门店id转换为设备列表
     *
     * @param ticketModels
     * @return
     */
    public static List<Device> toDevices(List<TicketModel> ticketModels) {
        // One device per ticket model, in order, with the model's dept id as the device id;
        // duplicate dept ids give duplicate devices.
        List<Device> devices = new ArrayList<>();

        for (TicketModel ticketModel : ticketModels) {
            Device device = new Device();
            device.setId(ticketModel.getDeptId());
            device.setStatus(1);
            devices.add(device);
        }

        return devices;
    }

    /**
     * 按设备id及工单时间转换为设备列表
     *
     * @return
     */
    public static List<Device> toDeviceList(TicketModel ticketModel) {
        List<Device> deviceList = new ArrayList<>();
        Device device = new Device();
        // The device id is turned into a string by concatenation.
        device.setId("" + ticketModel.getDeviceId());
        device.setStatus(1);
        // The play start time comes from the ticket time and TicketApi.defaultType through
        // DateUtils.addSeconds; the returned list always holds exactly this one device.
        device.setPlayStartTime(DateUtils.addSeconds(ticketModel.getTicketTime(), TicketApi.defaultType));
        deviceList.add(device);
        return deviceList;
    }
}
