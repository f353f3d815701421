/*
 * Holds an order's code and number, its times, status and pay status, type and receiver address,
 * and turns the status codes into display labels. Both text methods switch on status: 0 and 3 get
 * literal labels, 1 and 2 come from statusLabels, and any other value gives an empty string.
 */
package com.mirodor.aimeishow.model;

public class Order {
	
	private String code;
	private String orderNo;
	private long createTime;
	private int status, payStatus;
	private int type;
	private long startTime;
	private long endTime;
	
	public String getStatusText() {
		String label = "";
		switch (status) {
		case 0:
			label = "未确认";
			break;
		case 1:
			label = statusLabels[1];
			break;
		case 2:
			label = statusLabels[2];
			break;
		case 3:
			label = "已确认";
			break;
		}
		return label;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Works like getStatusText, except that status 0 has its own label and status 3 also checks
	 * payStatus. For example, status 3 with payStatus 1 gives "已完成", status 3 with any other
	 * payStatus gives "已确认", and status 1 gives statusLabels[1].
	 */
	public String getPayStatusText() {
		String label = "";
		switch (status) {
		case 0:
			label = "请求中";
			break;
		case 1:
			label = statusLabels[1];
			break;
		case 2:
			label = statusLabels[2];
			break;
		case 3:
			if (payStatus == 1) {
				label = "已完成";
				// This break skips the fallback assignment below, so a status-3 order with
				// payStatus 1 keeps its label.
				break;
			}
			label = "已确认";
			break;
		}
		return label;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	private String receiverName;
	private String phone;
	private String address;

	private String city;
	private String district, street, detail;
	/**
	 * Shared public arrays; both text methods read entries 1 and 2 for status 1 and 2.
	 */
	public static final String[] statusLabels = new String[] { "处理中", "已取消", "已过期", "完成" };
	public static final String[] serviceLabels = new String[] { "洗吹", "洗剪吹", "烫发", "染发", "护理" };

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getType() {
		return type;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getDetail() {
		return detail;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public String getCode() {
		return code;
	}

}
