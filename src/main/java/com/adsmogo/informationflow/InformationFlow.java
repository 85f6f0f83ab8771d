/*
 * Plain holder with no logic of its own. AdsMogoInformationFlow's parsers fill it, and its callers
 * read it.
 */
package com.adsmogo.informationflow;

/** One information-flow (native list) ad: the list gives the id and title, the detail the rest. */
public class InformationFlow {
	private String adid;
	/**
	 * optString gives "" when the JSON lacks title, so this is empty rather than null after
	 * parsing. The same holds for description, image and link.
	 */
	private String title;
	private String description;
	private String image;
	private String link;
	/**
	 * From the list, this is set only when the request was for video. From the detail parse, it is
	 * null when "video" is absent.
	 */
	private String video;
	/**
	 * This is null when the ad JSON has no "aurl", and reportShow then skips the audience report.
	 */
	private String audienceUrl;
	private boolean isgetAd;
	private int ad_count;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getAudienceUrl() {
		return audienceUrl;
	}

	public void setAudienceUrl(String audienceUrl) {
		this.audienceUrl = audienceUrl;
	}

	public boolean isIsgetAd() {
		return isgetAd;
	}

	public void setIsgetAd(boolean isgetAd) {
		this.isgetAd = isgetAd;
	}

	public int getAd_count() {
		return ad_count;
	}

	public void setAd_count(int ad_count) {
		this.ad_count = ad_count;
	}
}
