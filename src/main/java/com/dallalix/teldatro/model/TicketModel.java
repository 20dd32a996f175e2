/*
 * Wraps one sales ticket behind one set of getters. The ticket is either an IposTicket (type 0) or
 * a ListNumberGoodsEx (type 1). The object sits in the ticket map under the key equal to type, and
 * each shared getter switches on type and casts ticket.get(type). getJSONString and the String
 * constructor let a model round-trip as JSON text plus its type. Getters that serve one shape
 * only, such as getPosGoods or getTicketGoods, expect the matching type, and hasPosGood and
 * hasPayment let callers check that first.
 */
package com.dallalix.teldatro.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class TicketModel implements Serializable {

	private Long videoCacheId;
	private boolean isDownloaded = false;

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	private String videoPath;

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public Long getVideoCacheId() {
		return videoCacheId;
	}

	public void setVideoCacheId(Long videoCacheId) {
		this.videoCacheId = videoCacheId;
	}

	/**
	 * Holds one entry keyed by type. An unknown type from the String constructor leaves it empty,
	 * so the switch-based getters return their initial values.
	 */
	private HashMap<Integer, Object> ticket = new HashMap<>();

	private Integer type;

	public TicketModel(IposTicket iposTicket) {
		ticket.put(0, iposTicket);
		this.type = 0;
	}

	public TicketModel(ListNumberGoodsEx listNumberGoodsEx) {
		ticket.put(1, listNumberGoodsEx);
		this.type = 1;
	}

	/**
	 * Parses data with fastjson into the class that matches type; a type other than 0 or 1 stores
	 * nothing.
	 */
	public TicketModel(String data, int type) {
		this.type = type;
		switch (this.type) {
			case 0:
				ticket.put(0, JSON.parseObject(data, IposTicket.class));
				break;
			case 1:
				ticket.put(1, JSON.parseObject(data, ListNumberGoodsEx.class));
				break;
		}
	}

	public HashMap<Integer, Object> getTicket() {
		return ticket;
	}

	public String getShopName() {
		String name = "";
		switch (this.type) {
			case 0:
				name = ((IposTicket) ticket.get(0)).getShopName();
				break;
			case 1:
				name = ((ListNumberGoodsEx) ticket.get(1)).getDepName();
				break;
		}
		return name;
	}

	public String getCashierName() {
		String name = "";
		switch (this.type) {
			case 0:
				name = ((IposTicket) ticket.get(0)).getCashierName();
				break;
			case 1:
				name = ((ListNumberGoodsEx) ticket.get(1)).getUserName();
				break;
		}
		return name;
	}

	public String getTicketEndTime() {
		String name = "";
		switch (this.type) {
			case 0:
				name = ((IposTicket) ticket.get(0)).getTicketTimeStr();
				break;
			case 1:
				// A null end time leaves the empty string. For type 0 this returns the same text
				// as getTicketTime.
				if (((ListNumberGoodsEx) ticket.get(1)).getEndTime() != null) {
					name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((ListNumberGoodsEx) ticket.get(1)).getEndTime());
				}
				break;
		}
		return name;
	}

	public String getTicketTime() {
		String name = "";
		switch (this.type) {
			case 0:
				name = ((IposTicket) ticket.get(0)).getTicketTimeStr();
				break;
			case 1:
				name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(((ListNumberGoodsEx) ticket.get(1)).getCreateTime());
				break;
		}
		return name;
	}

	public String getTicketNumber() {
		String name = "";
		switch (this.type) {
			case 0:
				name = ((IposTicket) ticket.get(0)).getTicketId();
				break;
			case 1:
				name = ((ListNumberGoodsEx) ticket.get(1)).getListNum();
				break;
		}
		return name;
	}

	public String getDeptId() {
		String id = "";
		switch (this.type) {
			case 0:
				id = String.valueOf(((IposTicket) ticket.get(0)).getDepId());
				break;
			case 1:
				id = String.valueOf(((ListNumberGoodsEx) ticket.get(1)).getDepId());
				break;
		}
		return id;
	}

	public Integer getDeviceId() {
		Integer id = null;
		switch (this.type) {
			case 0:
				id = ((IposTicket) ticket.get(0)).getVideoId();
				break;
			case 1:
				id = ((ListNumberGoodsEx) ticket.get(1)).getVideoId();
				break;
		}
		return id;
	}

	public Integer getId() {
		Integer id = -1;
		switch (this.type) {
			case 0:
				id = ((IposTicket) ticket.get(0)).getId();
				break;
			case 1:
				// Falls back to listId when id is null, so a type-1 record without an id still has
				// a value for equals to compare.
				if (((ListNumberGoodsEx) ticket.get(1)).getId() == null) {
					id = ((ListNumberGoodsEx) ticket.get(1)).getListId();
				} else {
					id = ((ListNumberGoodsEx) ticket.get(1)).getId();
				}
				break;
		}
		return id;
	}


	public Integer getVideoId() {
		Integer id = null;
		switch (this.type) {
			case 0:
				id = ((IposTicket) ticket.get(0)).getVideoId();
				break;
			case 1:
				id = ((ListNumberGoodsEx) ticket.get(1)).getVideoId();
				break;
		}
		return id;
	}

	/**
	 * Only type 0 has a price; a null price and any other type both give 0.0.
	 */
	public Double getPaid() {
		Double id = 0.00;
		if (this.type == 0) {
			id = ((IposTicket) ticket.get(0)).getPrice();
			if(id == null) {
				id = 0.00;
			};
		}
		return id;
	}

	/**
	 * Needs type 1: on a type-0 model ticket.get(1) is null and the call throws
	 * NullPointerException.
	 */
	public String getEquitmentId() {
		return ((ListNumberGoodsEx) ticket.get(1)).getEquipmentId();
	}

	/**
	 * The compound += truncates to int after each addition. For example, goodsNum values 1.5 and
	 * 1.5 give (int)1.5 = 1, then (int)2.5 = 2. This also needs type 1 and a non-null goods list.
	 */
	public Integer getTotalCount() {
		int count = 0;
		for (ListNumberGoods goods : ((ListNumberGoodsEx) ticket.get(1)).getGoods()) {
			count += Double.parseDouble(goods.getGoodsNum());
		}
		return count;
	}

	/**
	 * Needs type 0, as does getPosPayment; check hasPosGood or hasPayment first.
	 */
	public List<IposGoods> getPosGoods() {
		return ((IposTicket) ticket.get(0)).getGoods();
	}

	public List<ListNumberGoods> getTicketGoods() {
		return ((ListNumberGoodsEx) ticket.get(1)).getGoods();
	}

	public List<IposPayment> getPosPayment() {
		return ((IposTicket) ticket.get(0)).getPayments();
	}

	public boolean hasPosGood() {
		return type == 0;
	}

	public boolean hasPayment() {
		return type == 0;
	}

	/**
	 * Writes only the wrapped object, not type or the video fields, so type must be stored beside
	 * this text to rebuild the model.
	 */
	public String getJSONString() {
		return JSON.toJSONString(ticket.get(this.type));
	}

	/**
	 * Two models are equal when their types match and both ids are non-null with the same int
	 * value; otherwise identity decides. A null or non-TicketModel argument throws inside the try,
	 * which prints the trace and then returns false through the identity check.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			if (this.type == null) {
				return super.equals(o);
			} else {
				if (!this.type.equals(((TicketModel) o).getType())) {
					return super.equals(o);
				}
				if (this.getId() == null || ((TicketModel) o).getId() == null) {
					return super.equals(o);
				}
				if((this.getId()).intValue() != ((TicketModel) o).getId().intValue()) {
					return super.equals(o);
				} else {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.equals(o);
	}

}
