/*
 * Forwards each banner callback to the controller as one SendTrack call with a fixed code, and the
 * callbacks do nothing else. Banner actions use codes 33 to 42 and area-click events use 97 to
 * 100, and no two callbacks share a code.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.conListener.AdBannerTrackListener;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;

public final class BannerTrackListener implements AdBannerTrackListener {
    /**
     * Must be non-null, since every callback dereferences it with no check.
     */
    private AdBannerController controller;

    public BannerTrackListener(AdBannerController adBannerController) {
	super();
	this.controller = adBannerController;
    }

    //发送邮件
    @Override
    public final void onBanneMail() {
	// SendTrack is called directly on the thread that invokes the callback, with no handler in
	// between.
	this.controller.SendTrack(36);
    }

    //发送短信
    @Override
    public final void onBanneSms() {
	this.controller.SendTrack(37);
    }

    //监听url接口取消
    @Override
    public final void onBannerAreaClickCancle() {
	// The cancel (100) and confirm (99) callbacks send different codes, so the two outcomes are
	// tracked apart.
	this.controller.SendTrack(100);
    }

    //监听URL确认
    @Override
    public final void onBannerAreaClickConfirm() {
	this.controller.SendTrack(99);
    }

    //拨打电话
    @Override
    public final void onBannerCall() {
	this.controller.SendTrack(35);
    }

    //添加日历事件
    @Override
    public final void onBannerCreateCalendar() {
	this.controller.SendTrack(39);
    }

    //横幅展开
    @Override
    public final void onBannerExpand() {
	this.controller.SendTrack(41);
    }

    //广告区域点击事件
    @Override
    public final void onBannerInAreaClick() {
	this.controller.SendTrack(97);
    }

    //打开落地页
    @Override
    public final void onBannerOpenLandingPage() {
	this.controller.SendTrack(34);
    }

    //打开视频页
    @Override
    public final void onBannerOpenVideo() {
	this.controller.SendTrack(38);
    }

    //区域外点击
    @Override
    public final void onBannerOutAreaClick() {
	this.controller.SendTrack(98);
    }

    //调整大小
    @Override
    public final void onBannerResize() {
	this.controller.SendTrack(40);
    }

    //显示横幅
    @Override
    public final void onBannerShow() {
	this.controller.SendTrack(33);
    }

    //保存图片
    @Override
    public final void onBannerStorePicture() {
	this.controller.SendTrack(42);
    }
}
