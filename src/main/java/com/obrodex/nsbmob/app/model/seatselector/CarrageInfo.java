/*
 * Pairs a carriage image with its CarrageDto as one Serializable object. The image is kept as a
 * string produced by Base64Util.encode.
 */
package com.obrodex.nsbmob.app.model.seatselector;

import com.obrodex.nsbmob.app.util.Base64Util;

import java.io.IOException;
import java.io.Serializable;

public class CarrageInfo implements Serializable {

	private static final long serialVersionUID = -5148878842011485769L;

	String image;
	CarrageDto carrageDto;

	public CarrageInfo(String image, CarrageDto carrageDto) {
		this.image = image;
		this.carrageDto = carrageDto;
	}

	/**
	 * Encodes the raw bytes once, here. getDecodedImage turns the stored string back into bytes.
	 */
	public CarrageInfo(byte[] imageBytes, CarrageDto carrageDto) {
		this.carrageDto = carrageDto;
		this.image = Base64Util.encode(imageBytes);
	}

	/**
	 * Declared to throw IOException from Base64Util.decode, so callers must handle it.
	 */
	public byte[] getDecodedImage() throws IOException {
		return Base64Util.decode(image);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public CarrageDto getCarrageDto() {
		return carrageDto;
	}

	public void setCarrageDto(CarrageDto carrageDto) {
		this.carrageDto = carrageDto;
	}

	@Override
	public String toString() {
		return "CarrageInfo [image=" + image + ", carrageDto=" + carrageDto + "]";
	}

}
