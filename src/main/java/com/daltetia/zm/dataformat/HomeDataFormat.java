/*
 * Converts an MIndexList reply into rows of two ads for HashMapAdapter1. Each protobuf ad is
 * copied field by field into an Ad. The ads are then split by even and odd position, and each row
 * map holds one ad from each side under the keys "1" and "2". The count of ads is kept in size,
 * and hasNext is true when the latest reply held 10 or more; other method names give a null
 * adapter.
 */
package com.daltetia.zm.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.zm.adapter.HashMapAdapter1;
import com.daltetia.zm.object.Ad;
import com.daltetia.zm.proto.MAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDataFormat implements DataFormat {
    @Override
    public void reload() {

    }

    int size = 1;

    /**
     * Rebuilt on each MIndexList reply; these fields only carry the latest reply's results between
     * the steps of getAdapter.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private HashMap<String, Object> map = new HashMap<>();
    private List<Ad> list = new ArrayList<>();
    private List<Ad> ads = new ArrayList<>();
    private List<Ad> ad1 = new ArrayList<>();
    private List<Ad> ad2 = new ArrayList<>();

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int code) {
        if (son.getMethod().equals("MIndexList")) {
            MAppAd.MAdList.Builder builder = (MAppAd.MAdList.Builder) son.getBuild();
            // A new list for each reply, so ads from an earlier reply never carry into this one.
            list = new ArrayList<Ad>();

            // Copies every field that Ad keeps, so the rows handed to the adapter hold only Ad
            // objects and no protobuf types.
            for (int i = 0; i < builder.getAdList().size(); i++) {
                Ad ad = new Ad();

                ad.setCateCode(builder.getAdList().get(i).getCateCode());
                ad.setCity(builder.getAdList().get(i).getCity());
                ad.setFileIds(builder.getAdList().get(i).getFileIds());
                ad.setId(builder.getAdList().get(i).getId());
                ad.setImg(builder.getAdList().get(i).getImg());
                ad.setIsRead(builder.getAdList().get(i).getIsRead());
                ad.setLogId(builder.getAdList().get(i).getLogId());
                ad.setProfit(builder.getAdList().get(i).getProfit());
                ad.setRemark(builder.getAdList().get(i).getRemark());
                ad.setSeconds(builder.getAdList().get(i).getSeconds());
                ad.setTicketUrl(builder.getAdList().get(i).getTicketUrl());
                ad.setTitle(builder.getAdList().get(i).getTitle());
                ad.setType(builder.getAdList().get(i).getType());
                ad.setUrl(builder.getAdList().get(i).getUrl());
                ad.setValue(builder.getAdList().get(i).getValue());

                list.add(ad);
            }
            if (list == null || list.size() <= 0) {
                size = list.size();
                ads = list;

                ad1 = new ArrayList<>();
                ad2 = new ArrayList<>();
                for (int k = 0; k < ads.size(); k++) {
                    if (k % 2 == 0) {
                        ad1.add(ads.get(k));
                    } else if (k % 2 == 1) {
                        ad2.add(ads.get(k));
                    }
                }
                data = new ArrayList<>();
                for (int k = 0; k < ad1.size(); k++) {
                    map = new HashMap<>();
                    map.put("1", ad1.get(k));
                    if (k < ad2.size())
                        map.put("2", ad2.get(k));
                    data.add(map);
                }
            } else {
                size = list.size();
                ads = list;

                ad1 = new ArrayList<>();
                ad2 = new ArrayList<>();
                // Even positions go to ad1 and odd ones to ad2: with 5 ads, ad1 gets positions 0,
                // 2 and 4, and ad2 gets 1 and 3.
                for (int i = 0; i < ads.size(); i++) {
                    if (i % 2 == 0) {
                        ad1.add(ads.get(i));
                    } else if (i % 2 == 1) {
                        ad2.add(ads.get(i));
                    }
                }
                data = new ArrayList<>();
                // There is one row per ad1 entry, so an odd count leaves the last row without key
                // "2": 5 ads give 3 rows, and the third holds only the ad at position 4. A new map
                // per row keeps the rows from sharing entries.
                for (int k = 0; k < ad1.size(); k++) {
                    map = new HashMap<>();
                    map.put("1", ad1.get(k));
                    if (k < ad2.size())
                        map.put("2", ad2.get(k));
                    data.add(map);
                }
            }

            return new HashMapAdapter1(context, data, "Home");
        }
        return null;
    }


    @Override
    public boolean hasNext() {
        // size counts ads in the last reply, not rows, so 10 ads give 5 rows yet still report
        // true.
        if (size >= 10)
            return true;
        return false;
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }


}
