/*
 * Holds one content item as plain fields with getters and setters: title, image, category, header
 * message, mobile description, pdf, position and five numbered link text and URL pairs. Gson fills
 * it from the JSON list returned by getContentByCategoryId. None of the fields carries
 * @SerializedName, so each JSON key must match its snake_case field name exactly. The class
 * implements Serializable and extends BaseAdModelClass.
 */
package com.sybevia.model;

import com.midanix.BaseAdModelClass;

import java.io.Serializable;

public class Content extends BaseAdModelClass implements Serializable {

	/**
	 * No field has an initializer, so an int missing from the JSON stays 0 and a missing String
	 * stays null; readers must expect both.
	 */
	private int id;
	private String title;
	private String image;
	private int category_id;
	private String header_message;
	private String description_mobile;
	private String pdf;
	/**
	 * position is only stored here; nothing in this class sorts or checks it.
	 */
	private int position;
	/**
	 * Links use five fixed slots: link_textN is the label for link_urlN with the same N. A sixth
	 * link in the JSON has no field, so Gson drops it.
	 */
	private String link_text1;
	private String link_url1;
	private String link_text2;
	private String link_url2;
	private String link_text3;
	private String link_url3;
	private String link_text4;
	private String link_url4;
	private String link_text5;
	private String link_url5;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getHeader_message() {
		return header_message;
	}

	public void setHeader_message(String header_message) {
		this.header_message = header_message;
	}

	public String getDescription_mobile() {
		return description_mobile;
	}

	public void setDescription_mobile(String description_mobile) {
		this.description_mobile = description_mobile;
	}



	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getLink_text1() {
		return link_text1;
	}

	public void setLink_text1(String link_text1) {
		this.link_text1 = link_text1;
	}

	public String getLink_url1() {
		return link_url1;
	}

	public void setLink_url1(String link_url1) {
		this.link_url1 = link_url1;
	}

	public String getLink_text2() {
		return link_text2;
	}

	public void setLink_text2(String link_text2) {
		this.link_text2 = link_text2;
	}

	public String getLink_url2() {
		return link_url2;
	}

	public void setLink_url2(String link_url2) {
		this.link_url2 = link_url2;
	}

	public String getLink_text3() {
		return link_text3;
	}

	public void setLink_text3(String link_text3) {
		this.link_text3 = link_text3;
	}

	public String getLink_url3() {
		return link_url3;
	}

	public void setLink_url3(String link_url3) {
		this.link_url3 = link_url3;
	}

	public String getLink_text4() {
		return link_text4;
	}

	public void setLink_text4(String link_text4) {
		this.link_text4 = link_text4;
	}

	public String getLink_url4() {
		return link_url4;
	}

	public void setLink_url4(String link_url4) {
		this.link_url4 = link_url4;
	}

	public String getLink_text5() {
		return link_text5;
	}

	public void setLink_text5(String link_text5) {
		this.link_text5 = link_text5;
	}

	public String getLink_url5() {
		return link_url5;
	}

	public void setLink_url5(String link_url5) {
		this.link_url5 = link_url5;
	}
}
