/*
 * Holds the display details of one car: its number, owner and owner phone, mCarVin value, brand,
 * type, model, colour, group name and id, car id and contract number. All of these are strings.
 * Each getter and setter touches exactly one field with no conversion, so ids arrive as text and
 * unset values stay null.
 */
package com.bridarex.gps.bycda.bean;

public class CarShowInfoBean {
	/**
	 * The m prefix carries into the accessor names, as in getmCarNum and setmCarNum. Code that
	 * finds these values by property name must use those exact names.
	 */
	private String mCarNum;
	private String mCarOwner;
	private String mCarVin;
	private String mCarBrand;
	private String mCarType;
	private String mCarModel;
	private String mCarColor;
	private String mGroupName;
	/**
	 * Group and car ids are Strings here, so numeric comparison or sorting needs parsing first,
	 * which throws on non-numeric text.
	 */
	private String mGroupId;
	private String mOwnerTel;
	private String mCarId;
	private String contractNo;

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getmCarNum() {
		return mCarNum;
	}

	public void setmCarNum(String mCarNum) {
		this.mCarNum = mCarNum;
	}

	public String getmCarVin() {
		return mCarVin;
	}

	public void setmCarVin(String mCarVin) {
		this.mCarVin = mCarVin;
	}

	public String getmCarOwner() {
		return mCarOwner;
	}

	public void setmCarOwner(String mCarOwner) {
		this.mCarOwner = mCarOwner;
	}

	public String getmCarBrand() {
		return mCarBrand;
	}

	public void setmCarBrand(String mCarBrand) {
		this.mCarBrand = mCarBrand;
	}

	public String getmCarType() {
		return mCarType;
	}

	public void setmCarType(String mCarType) {
		this.mCarType = mCarType;
	}

	public String getmCarModel() {
		return mCarModel;
	}

	public void setmCarModel(String mCarModel) {
		this.mCarModel = mCarModel;
	}

	public String getmCarColor() {
		return mCarColor;
	}

	public void setmCarColor(String mCarColor) {
		this.mCarColor = mCarColor;
	}

	public String getmGroupName() {
		return mGroupName;
	}

	public void setmGroupName(String mGroupName) {
		this.mGroupName = mGroupName;
	}

	public String getmGroupId() {
		return mGroupId;
	}

	public void setmGroupId(String mGroupId) {
		this.mGroupId = mGroupId;
	}

	public String getmOwnerTel() {
		return mOwnerTel;
	}

	/**
	 * The parameter drops the m prefix but still writes mOwnerTel. setmCarId below does the same
	 * with mCarId.
	 */
	public void setmOwnerTel(String ownerTel) {
		this.mOwnerTel = ownerTel;
	}

	public String getmCarId() {
		return mCarId;
	}

	public void setmCarId(String carId) {
		this.mCarId = carId;
	}



}
