/*
 * Lets the user rate and review one bought item, with up to four photos, and posts the review. The
 * item's name, price, store, image and count come in as intent extras and are only displayed; the
 * id in mid is sent with the review. Each photo slot puts its image, as an MFile, into one shared
 * file-list builder. On submit the text must be non-empty. If any photo was chosen, the list is
 * uploaded first and MUploadFile then posts the review with the upload's returned message;
 * otherwise the review is posted at once with an empty string in that place. MAddComment closes
 * the screen when the post succeeds.
 */
package com.daltetia.shoppingcar.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCommon;
import com.daltetia.common.proto.apis.ApiMAddComment;
import com.daltetia.common.proto.apis.ApiMUploadFile;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

import java.io.IOException;

public class GoodsCommentAct extends MActivity implements View.OnClickListener {

    private ApiMAddComment apicomment;
    private ApiMUploadFile apifile;
    private Button btn_confirm;
    private EditText edt_comment;
    private ItemCartHeadLayout head;
    private String img;
    private String mid;
    private MImageView mimg_a;
    private MImageView mimg_b;
    private MImageView mimg_c;
    private MImageView mimg_d;
    private MImageView mimg_goods;
    private RatingBar mratingbar;
    private String name;
    private int num;
    private String price;
    private String storeName;
    private TextView tv_goodsname;
    private TextView tv_num;
    private TextView tv_storename;
    private TextView tv_total;
    /**
     * Holds one file entry for each photo slot that has received a photo, in the order the slots
     * were first filled; its count decides at submit whether an upload happens first.
     */
    private MCommon.MFileList.Builder bulider = MCommon.MFileList.newBuilder();
    /**
     * Last value the rating bar reported; it stays 0 if the user never touches the bar, and it is
     * sent as the rating.
     */
    private double starNum = 0D;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_goodscomment);
        mid = getIntent().getStringExtra("mid");
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        storeName = getIntent().getStringExtra("storename");
        img = getIntent().getStringExtra("img");
        // A missing count defaults to 0 and is shown as x0.
        num = getIntent().getIntExtra("num", 0);
        initView();
        tv_goodsname.setText(name);
        tv_num.setText("x" + num);
        tv_storename.setText(storeName);
        tv_total.setText("￥" + price);
        mimg_goods.setObj(img);
        // Both API objects are kept for the life of the screen; submit uses apifile only when
        // photos were chosen.
        apifile = ApisFactory.getApiMUploadFile();
        apicomment = ApisFactory.getApiMAddComment();
    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("评论");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_storename = (TextView) findViewById(R.id.goodscomment_tvstorename);
        tv_goodsname = (TextView) findViewById(R.id.goodscomment_tvname);
        tv_total = (TextView) findViewById(R.id.goodscomment_tvxianjia);
        tv_num = (TextView) findViewById(R.id.goodscomment_tvnum);
        edt_comment = (EditText) findViewById(R.id.goodscomment_edtcomment);
        mratingbar = (RatingBar) findViewById(R.id.goodscomment_ratingbar);
        mimg_goods = (MImageView) findViewById(R.id.goodscomment_mimg);
        mimg_a = (MImageView) findViewById(R.id.goodscomment_mimga);
        mimg_b = (MImageView) findViewById(R.id.goodscomment_mimgb);
        mimg_c = (MImageView) findViewById(R.id.goodscomment_mimgc);
        mimg_d = (MImageView) findViewById(R.id.goodscomment_mimgd);
        btn_confirm = (Button) findViewById(R.id.goodscomment_btntijiao);
        // Set to true here and back to false in MAddComment once a posted review is accepted.
        LoadingShow = true;
        mimg_a.setOnClickListener(this);
        mimg_b.setOnClickListener(this);
        mimg_c.setOnClickListener(this);
        mimg_d.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        mratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingbar, float rating,
                                        boolean fromUser) {
                // The float rating is kept as a double and read only when the review is posted, so
                // the last change before then is the one that counts.
                starNum = rating;
            }
        });
    }

    /** The slot's photo goes into the file list, in place of the one the slot showed before. */
    private void putPhoto(View slot, MCommon.MFile.Builder file) {
        // The slot's tag remembers its index in the file list. Example: slot a first gets index 0
        // and slot c gets index 1; a second photo for a replaces entry 0, so the count stays 2 and
        // c keeps index 1.
        if (slot.getTag() instanceof Integer) {
            bulider.setFile((Integer) slot.getTag(), file);
        } else {
            slot.setTag(bulider.getFileCount());
            bulider.addFile(file);
        }
    }

    /**
     * Handles the upload reply. It posts the review only when the reply has no error and has a
     * body, passing the MRet message as the final argument; otherwise nothing is sent and the
     * screen stays open. Text and rating are read at this point, so changes made while the upload
     * ran are included.
     */
    public void MUploadFile(Son son) {
        if (son.getError() == 0) {
            if (son.getBuild() != null) {
                MCommon.MRet.Builder builder = (MCommon.MRet.Builder) son.getBuild();
                apicomment.load(getActivity(), this, "MAddComment", mid, starNum, edt_comment.getText().toString().trim(), 0D, builder.getMsg());
            }
        }
    }

    /**
     * Handles the review reply: the screen closes only when the reply has no error and has a body;
     * any other reply leaves it open.
     */
    public void MAddComment(Son son) {
        if (son.getError() == 0) {
            if (son.getBuild() != null) {
                LoadingShow = false;

                MCommon.MRet.Builder build = (MCommon.MRet.Builder) son.getBuild();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard manager and a new photo picker are made on every click, but only the four
        // photo branches use them.
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        PopUpdataPhoto puPhoto = new PopUpdataPhoto(getContext(), ((Activity) getContext()).getWindow().getDecorView());
        // Each of the four photo branches works the same way for its own slot. It hides the
        // keyboard and opens the picker. When a path comes back, it shows the decoded bitmap in
        // the slot and stores the file bytes, named aa.jpg, through putPhoto.
        if (v.getId() == R.id.goodscomment_mimga) {//商品图片a
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            puPhoto.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {
                @Override
                public void onReceiverPhoto(String filepath, int width, int orientation) {
                    // A null path leaves the slot and the file list unchanged.
                    if (filepath != null) {
                        Bitmap bm = BitmapFactory.decodeFile(filepath);
                        mimg_a.setObj(null);
                        mimg_a.setImageBitmap(bm);
                        ByteString.Output out = ByteString.newOutput();
                        // If reading the file throws, the trace is printed and the entry is still
                        // stored with whatever bytes were written before the failure, possibly
                        // none.
                        try {
                            out.write(F.getImgData(filepath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ByteString bytes = out.toByteString();
                        MCommon.MFile.Builder file = MCommon.MFile.newBuilder();
                        file.setFile(bytes);
                        file.setFileName("aa.jpg");
                        // Files accumulate in one builder, one entry a slot: a slot's new photo
                        // takes the place of its earlier one.
                        putPhoto(mimg_a, file);
                    }
                }
            });
            puPhoto.show();
        } else if (v.getId() == R.id.goodscomment_mimgb) {
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            puPhoto.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {
                @Override
                public void onReceiverPhoto(String filepath, int width, int orientation) {
                    if (filepath != null) {
                        Bitmap bm = BitmapFactory.decodeFile(filepath);
                        mimg_b.setObj(null);
                        mimg_b.setImageBitmap(bm);
                        ByteString.Output out = ByteString.newOutput();
                        try {
                            out.write(F.getImgData(filepath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ByteString bytes = out.toByteString();
                        MCommon.MFile.Builder file = MCommon.MFile.newBuilder();
                        file.setFile(bytes);
                        file.setFileName("aa.jpg");
                        putPhoto(mimg_b, file);
                    }
                }
            });
            puPhoto.show();
        } else if (v.getId() == R.id.goodscomment_mimgc) {
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            puPhoto.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {
                @Override
                public void onReceiverPhoto(String filepath, int width, int orientation) {
                    if (filepath != null) {
                        Bitmap bm = BitmapFactory.decodeFile(filepath);
                        mimg_c.setObj(null);
                        mimg_c.setImageBitmap(bm);
                        ByteString.Output out = ByteString.newOutput();
                        try {
                            out.write(F.getImgData(filepath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ByteString bytes = out.toByteString();
                        MCommon.MFile.Builder file = MCommon.MFile.newBuilder();
                        file.setFile(bytes);
                        file.setFileName("aa.jpg");
                        putPhoto(mimg_c, file);
                    }
                }
            });
            puPhoto.show();
        } else if (v.getId() == R.id.goodscomment_mimgd) {
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            puPhoto.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {
                @Override
                public void onReceiverPhoto(String filepath, int width, int orientation) {
                    if (filepath != null) {
                        Bitmap bm = BitmapFactory.decodeFile(filepath);
                        mimg_d.setObj(null);
                        mimg_d.setImageBitmap(bm);
                        ByteString.Output out = ByteString.newOutput();
                        try {
                            out.write(F.getImgData(filepath));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ByteString bytes = out.toByteString();
                        MCommon.MFile.Builder file = MCommon.MFile.newBuilder();
                        file.setFile(bytes);
                        file.setFileName("aa.jpg");
                        putPhoto(mimg_d, file);
                    }
                }
            });
            puPhoto.show();
        } else if (v.getId() == R.id.goodscomment_btntijiao) {
            String edt = edt_comment.getText().toString().trim();
            if (edt.equals("")) {
                Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_LONG).show();
            } else {
                if (bulider.getFileCount() > 0) {
                    // The callback name passed here matches the MUploadFile method above, which
                    // receives the reply.
                    apifile.load(getActivity(), this, "MUploadFile", bulider);
                } else {
                    apicomment.load(getActivity(), this, "MAddComment", mid, starNum, edt_comment.getText().toString().trim(), 0D, "");
                }
            }
        }
    }
}
