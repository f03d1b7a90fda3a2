/*
 * Opens a share board limited to WEIXIN and WEIXIN_CIRCLE for three kinds of content and, after a
 * successful share, asks RentUtils for a coupon. Each public method builds a relative page path
 * with the current user's account id and hands it to a private helper. That helper prefixes
 * Constants.BASE_URI, wraps the image in a UMImage and shares to whichever platform the user taps.
 * Friend and pay shares send title, text, link and image and report to umShareListener; the active
 * share sends only the image and reports to umActiveShareListener, which needs a stored active id.
 */
package com.mirelix.newrent.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.mirelix.newrent.rest.model.CouponNumber;
import com.mirelix.newrent.support.Constants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {

    private static String mResourceId;

// Share网页
    public static void doFriendSharePoat(byte[] img, String title, String content, Context context, Activity activity) {

        // The path is relative; doFriendShare prepends Constants.BASE_URI, so the shared link is
        // the base URI followed by this page and the account id.
        String urls= "/linkboard/app/shareInviteFriend.html?userId=" +
                PersistUtils.getCurrentUser().getAccountId();
        doFriendShare(title, urls, img, null, null, content, context, activity);
    }

    public static void doPaySharePoat(byte[] img, String title, String content, Context context, Activity activity) {

        // Same target page as doActiveSharePoat; only the helper differs, so this one shares
        // title, text and link while the active one shares just the image.
        String urls= "/linkboard/app/shareRentTrip.html?userId=" +
                PersistUtils.getCurrentUser().getAccountId();
        doShare(title, urls, img, null, null, content, context, activity);
    }

    /**
     * urlImg becomes the image source: the Bitmap and byte arguments are passed as null, so the
     * URL branch of the image choice is taken.
     */
    public static void doActiveSharePoat(String urlImg, Context context, Activity activity) {

        String urls= "/linkboard/app/shareRentTrip.html?userId=" +
                PersistUtils.getCurrentUser().getAccountId();
        doActiveShare(urls, null, null, urlImg, context, activity);
    }



    /**
     * Image precedence is Bitmap, then bytes, then URL. Its only caller passes the URL as null, so
     * a null byte array reaches the URL constructor with a null URL.
     */
    private static void doShare(String title, String url, byte[] imgbyte, Bitmap img, String img_url, String content,Context context, Activity activity) {
        String baseUrl = Constants.BASE_URI;
        String targetUrl = baseUrl + url;
        UMImage image;
        if (img != null) {
            image = new UMImage(activity, img);

        } else if (imgbyte != null) {
            image = new UMImage(activity, imgbyte);
        } else {
            image = new UMImage(activity, img_url);
        }
        // Only these two entries appear on the board; the switch below handles the same two, so
        // its default branch runs only if the board reports some other platform.
        SHARE_MEDIA[] list = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        final UMImage image1 = image;
        // The board only collects the user's choice; a second ShareAction built for the chosen
        // platform does the actual share and reports to umShareListener.
        new ShareAction(activity).setDisplayList(list).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        switch (share_media) {
                            case WEIXIN:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(umShareListener)
                                        .withTitle(title)
                                        .withTargetUrl(targetUrl)//分享点击之后的链接
                                        .withMedia( image1)
                                        .withText(content)
                                        .share();
                                break;
                            case WEIXIN_CIRCLE:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(umShareListener)
                                        .withTitle(title)
                                        .withTargetUrl(targetUrl)//分享点击之后的链接
                                        .withText(content)
                                        .withMedia( image1).share();

                                break;
                            default:
                                break;
                        }
                    }
                })
                .open();
    }

    /**
     * Same steps as doShare; the one difference is that the WEIXIN_CIRCLE branch uses content as
     * both the title and the text.
     */
    private static void doFriendShare(String title, String url, byte[] imgbyte, Bitmap img, String img_url, String content,Context context, Activity activity) {
        String baseUrl = Constants.BASE_URI;
        String targetUrl = baseUrl + url;
        UMImage image;
        if (img != null) {
            image = new UMImage(activity, img);

        } else if (imgbyte != null) {
            image = new UMImage(activity, imgbyte);
        } else {
            image = new UMImage(activity, img_url);

        }
        SHARE_MEDIA[] list = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        final UMImage image1 = image;
        new ShareAction(activity).setDisplayList(list).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        switch (share_media) {
                            case WEIXIN:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(umShareListener)
                                        .withTitle(title)
                                        .withTargetUrl(targetUrl)//分享点击之后的链接
                                        .withMedia( image1)
                                        .withText(content)
                                        .share();
                                break;
                            case WEIXIN_CIRCLE:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(umShareListener)
                                        .withTitle(content)
                                        .withTargetUrl(targetUrl)//分享点击之后的链接
                                        .withText(content)
                                        .withMedia( image1).share();

                                break;
                            default:
                                break;
                        }
                    }
                })
                .open();
    }

    /**
     * Shares only image1 to the chosen platform, with no title, text or link, and reports to
     * umActiveShareListener so the activity coupon path runs instead of the general one.
     */
    private static void doActiveShare(String url, byte[] imgbyte, Bitmap img, String img_url,Context context, Activity activity) {
        String baseUrl = Constants.BASE_URI;
        String targetUrl = baseUrl + url;
        UMImage image;
        if (img != null) {
            image = new UMImage(activity, img);

        } else if (imgbyte != null) {
            image = new UMImage(activity, imgbyte);
        } else {
            image = new UMImage(activity, img_url);
        }
        SHARE_MEDIA[] list = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
        };
        final UMImage image1 = image;
        new ShareAction(activity).setDisplayList(list).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        switch (share_media) {
                            case WEIXIN:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(umActiveShareListener)
                                        .withMedia(image1)
                                        .share();
                                break;
                            case WEIXIN_CIRCLE:
                                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(umActiveShareListener)
                                        .withMedia(image1)
                                        .share();

                                break;
                            default:
                                break;
                        }
                    }
                })
                .open();
    }

    /**
     * Used by doShare and doFriendShare. On success it requests a share coupon and shows a toast
     * only when the reply's couponNumber is exactly 1, so a null reply or any other count stays
     * silent; errors and cancellations do nothing.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功之后发放优惠劵
            RentUtils.grantShareCoupon(new RentUtils.GrantShareCouponCallback() {
                @Override
                public void grantShareCoupon(CouponNumber couponNumber) {
                    if (couponNumber != null) {
                        if (couponNumber.couponNumber == 1) {
                            CommonToast.createToast().ToastShow(1, "您获得了一张出行优惠券,快去看看吧!");

                        }
                    }
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * On success it reads the stored active id; without one no coupon is requested, otherwise
     * activeShareCoupon is called and the toast appears only when couponNumber is 1.
     */
    private static UMShareListener umActiveShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功之后发放优惠劵
            String activeId = LocalStorage.getActiveId();
            if(activeId != null) {
                RentUtils.activeShareCoupon(activeId, new RentUtils.activeShareCouponCallback() {
                    @Override
                    public void activeShareCoupon(CouponNumber couponNumber) {
                        if (couponNumber != null) {
                            if (couponNumber.couponNumber == 1) {
                                CommonToast.createToast().ToastShow(1, "您获得了一张出行优惠券,快去看看吧!");
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
