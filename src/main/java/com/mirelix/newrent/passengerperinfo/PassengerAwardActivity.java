/*
 * Shows the friends the passenger has invited and lets the passenger share an invite. onCreate
 * binds the views, attaches a SimpleAdapter over maplist, then asks CallTaxiUtils for the
 * recommend list. The callback either hides the share layout and title when nothing comes back, or
 * fills the count and amount texts, appends one masked-phone row per person and then notifies the
 * adapter. clickShare, wired to both the share button and its layout, decodes the icon resource,
 * compresses it through BitmapUtils and hands it with the title and content strings to ShareUtils.
 */
package com.mirelix.newrent.passengerperinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.RecommendPerson;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.CallTaxiUtils;
import com.mirelix.newrent.utils.ShareUtils;
import com.umeng.socialize.utils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PassengerAwardActivity extends ActivityBase {

    @BindView(R.id.award_list)
    ListView awardList;
    @BindView(R.id.friend_share_num)
    TextView friendShareNum;
    @BindView(R.id.friend_share_money)
    TextView friendShareMoney;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.to_share)
    Button toShare;
    @BindView(R.id.to_share_layout)
    RelativeLayout toShareLayout;
    @BindView(R.id.title)
    RelativeLayout title;

    /**
     * Rows backing the adapter. Each map holds "phone_num" and "time", the keys the adapter maps
     * onto the row's phone_num and time views. The callback only appends to it and nothing clears
     * it.
     */
    private ArrayList<HashMap<String, Object>> maplist = new ArrayList<>();
    private SimpleAdapter adapter;
    private List<RecommendPerson> recommendPersons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_award);
        ButterKnife.bind(this);
        initToolbar("邀请好友");
        adapter = new SimpleAdapter(this, maplist, R.layout.item_friend_share, new String[]{"phone_num", "time"},
                new int[]{R.id.phone_num, R.id.time});
        awardList.setAdapter(adapter);
        CallTaxiUtils.getRecommendList(new CallTaxiUtils.GetRecommendListCallback() {
            @Override
            public void getRecommendList(List<RecommendPerson> recommendPersonList) {

                // A null or empty list hides the share area and title instead of showing zero
                // counts.
                if (recommendPersonList == null || recommendPersonList.size() == 0) {
                    toShareLayout.setVisibility(View.GONE);
                    title.setVisibility(View.GONE);
                }else {
                    recommendPersons = recommendPersonList;

                    if (recommendPersons != null && recommendPersons.size() != 0) {

                        friendShareNum.setText(getString(R.string.friend_share_num,
                                String.valueOf(recommendPersons.size())));
                        friendShareMoney.setText(getString(R.string.friend_share_money,
                                String.valueOf(recommendPersons.size() * 5)));
                        money.setText(String.valueOf(recommendPersons.size() * 5));

                        for (RecommendPerson recommendPerson : recommendPersons){
                            HashMap<String, Object> map = new HashMap<>();
                            int startIndex = 3;
                            int endIndex = 7;
                            // Keeps the first three characters and the four from index 7, masking
                            // the middle, so "12345678901" becomes "123****8901". mobile needs at
                            // least 11 characters or substring throws.
                            String startText = recommendPerson.mobile.substring(0, startIndex);
                            String endText = recommendPerson.mobile.substring(endIndex, endIndex + 4);
                            String centerText = "****";

                            String mobile = startText + centerText + endText;

                            map.put("phone_num", mobile);
                            map.put("time", recommendPerson.createTime);
                            maplist.add(map);
                        }
                        // Needed because the rows were added to maplist directly, and the adapter
                        // does not redraw for them otherwise.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({R.id.to_share, R.id.to_share_layout})
    void clickShare() {
        String title = getString(R.string.friend_share_title);
        String content = getString(R.string.friend_share_content);
        InputStream is = getResources().openRawResource(R.drawable.icon);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // Closes the stream once decoding is done; a failure to close is only logged.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If decoding returned null, no share is started.
        if (bitmap != null) {
            byte[] bitmapBytes = BitmapUtils.bitmap2Bytes(bitmap);
            byte[] compressBitmap = BitmapUtils.compressBitmap(bitmapBytes, 32 * 768);
            ShareUtils.doFriendSharePoat(compressBitmap, title, content, this, this);
        }
    }
}
