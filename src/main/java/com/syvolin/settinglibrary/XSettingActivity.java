/*
 * Runs a settings screen that shows the user's avatar, nickname, device-based ID, VIP state and
 * app version, and opens dialogs, mail, sharing, payment and an external app from its rows.
 * initView binds the views once, setClick wires each row to a handler, and showData, run on every
 * onResume, refills the labels and avatar from SettgingData and the avatar file. All dialogs share
 * the single mDialog field, so most handlers dismiss the previous dialog before building the next.
 * An avatar change goes from gallery or camera to UCrop, which writes the cropped square into the
 * same file showUserImg reads, so the new picture appears when this screen resumes.
 */
package com.syvolin.settinglibrary;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvolin.itemviewlibrary.XItemView;
import com.syvolin.settinglibrary.Pay.Config;
import com.syvolin.settinglibrary.Pay.MiniPayUtils;
import com.syvolin.settinglibrary.Util.DialogUtils;
import com.syvolin.settinglibrary.Util.EditDialogUtil;
import com.syvolin.settinglibrary.Util.HttpUtil;
import com.syvolin.settinglibrary.Util.PhoneUtil;
import com.syvolin.settinglibrary.Util.ToastUtil;
import com.syvolin.titlebarlib.TitleBarView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class XSettingActivity extends AppCompatActivity {
  private TitleBarView mTitleBarView;
  RoundedImageView mImgUserLogo;
  TextView mIdNickname;
  TextView mIdUserid;
  ImageView mIdVipYse;
  ImageView mIdVipNo;
  private XItemView mRedPack;
  private XItemView mDefind;
  private XItemView mQuestion;
  private XItemView mQq;
  private XItemView mWeix;
  private XItemView mShare;
  private XItemView mVersion;
  private XItemView mPay;
  private XItemView mVip;
  private XItemView mAbout;
  private TextView mExit;
  /**
   * Holds the current dialog; every button listener dismisses through this field, so it acts on
   * whichever dialog was assigned here last.
   */
  private Dialog mDialog;
  /**
   * Reused for both the gallery and the camera launch; only the most recent intent is kept.
   */
  private Intent mIntent;
  /**
   * Camera output path. It is set just before the camera starts and read back for request 1008. It
   * is saved and restored because the screen may be recreated while the camera app is in front.
   */
  private String mFilePath;
  /**
   * Opened and closed only inside the 1008 branch of onActivityResult.
   */
  private InputStream mInputStream;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the camera path before anything can read it, so a result that arrives after
    // recreation still finds the photo.
    if (savedInstanceState != null) {
      mFilePath = savedInstanceState.getString("mFilePath");
    }
    setContentView(R.layout.x_setting_layout);
    initView();
    setClick();
  }

  /**
   * Keeps the camera's target file when this screen is recreated while the camera app is in front.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("mFilePath", mFilePath);
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshing on every resume shows values changed elsewhere, and a cropped avatar written
    // while UCrop was in front, when the user returns.
    showData();
  }

  private void initView() {
    mTitleBarView = findViewById(R.id.id_x_titleview);
    mImgUserLogo = findViewById(R.id.img_user_logo);
    mIdNickname = findViewById(R.id.id_nickname);
    mIdUserid = findViewById(R.id.id_userid);
    mIdVipYse = findViewById(R.id.id_vip_yse);
    mIdVipNo = findViewById(R.id.id_vip_no);
    mRedPack = findViewById(R.id.id_red);
    mDefind = findViewById(R.id.id_defined);
    mQuestion = findViewById(R.id.id_question);
    mQq = findViewById(R.id.id_qq);
    mWeix = findViewById(R.id.id_weixin);
    mShare = findViewById(R.id.id_share);
    mVersion = findViewById(R.id.id_version);
    mPay = findViewById(R.id.id_pay);
    mVip = findViewById(R.id.id_vip);
    mAbout = findViewById(R.id.id_about);
    mExit = findViewById(R.id.id_exit);
  }

  private void showData() {
    //设置版本号
    mVersion.setDetail("当前版本：" + getVersion());
    //vip控件显示
    mIdVipYse.setVisibility(SettgingData.isVip ? View.VISIBLE : View.GONE);
    mIdVipNo.setVisibility(SettgingData.isVip ? View.GONE : View.VISIBLE);

    mIdNickname.setText("昵称：" + SettgingData.nickName);
    // The IMEI is both the displayed ID and the prefix of the avatar file name, so the same device
    // always maps to the same avatar file.
    mIdUserid.setText("ID：" + PhoneUtil.getIMEI(this));
    //设置用户头像
    showUserImg();

    mVip.setDetail(SettgingData.vipDetail);
  }

  private void setClick() {
    mTitleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
      @Override public void onBackClick(View v) {
        finish();
      }

      @Override public void onTitleClick(View v) {

      }

      @Override public void onMenuClick(View v) {

      }
    });
    mIdUserid.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        ClipboardManager cm =
            (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the label text, which includes the "ID：" prefix; trim removes only surrounding
        // whitespace.
        cm.setText(mIdUserid.getText().toString().trim());
        Toast.makeText(XSettingActivity.this, "ID复制成功！", Toast.LENGTH_SHORT).show();
        return true;
      }
    });
    mImgUserLogo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setUserImg();
      }
    });
    mIdNickname.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        changeNickName();
      }
    });
    mRedPack.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        RedDialog();
      }
    });
    mDefind.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showDefinedDialog();
      }
    });
    mQuestion.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        sendMail();
      }
    });
    mQq.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showImgDialog("QQ交流群二维码", SettgingData.qqImg);
      }
    });
    mWeix.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showImgDialog("微信公众号二维码", SettgingData.gonImg);
      }
    });
    mShare.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        ShareApk(SettgingData.shareAPPUrl);
      }
    });
    mVip.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showVipDialog();
      }
    });
    mPay.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showPayDialog();
      }
    });
    mAbout.setOnViewClickListener(new XItemView.onViewClickListener() {
      @Override public void onViewClick(View v) {
        showAboutDialog();
      }
    });
    mExit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * 显示关于的dialog
   */
  private void showAboutDialog() {
    // Dismissing first keeps only one dialog on screen, because mDialog is about to be
    // overwritten.
    if (mDialog != null) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_about_layout);
    TextView view = mDialog.findViewById(R.id.tv_sure);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  private void showDefinedDialog() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_defined_layout);
    TextView de01 = mDialog.findViewById(R.id.id_defined01);
    TextView de02 = mDialog.findViewById(R.id.id_defined02);
    TextView view = mDialog.findViewById(R.id.tv_sure);
    // Both texts come from SettgingData each time the dialog opens, so later changes to those
    // fields show on the next open.
    de01.setText(SettgingData.defined01);
    de02.setText(SettgingData.defined02);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  /**
   * 显示用户的头像
   */
  private void showUserImg() {
    // This path and name match the UCrop destination in onActivityResult. When no file exists yet,
    // the default drawable is shown.
    File file = new File(Environment.getExternalStorageDirectory() + "/" + SettgingData.imgSaveFile,
        PhoneUtil.getIMEI(this) + "userImg.jpg");
    if (file.exists()) {
      Bitmap bt = decodeSampledBitmapFromFile(file.getAbsolutePath(), 200, 200);
      mImgUserLogo.setImageBitmap(bt);
    } else {
      mImgUserLogo.setImageResource(R.drawable.userbg);
    }
  }

  //高效加载bitmap
  public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the image size into options and allocates no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(pathName, options);
    // Calculate inSampleSize
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    // Only images larger than the request are downscaled; smaller ones keep a sample size of 1.
    if (height > reqHeight || width > reqWidth) {
      final int heightRatio = Math.round((float) height / reqHeight);
      final int widthRatio = Math.round((float) width / reqWidth);
      // Taking the smaller ratio keeps both sides at or above roughly the requested size. For
      // example, a 1000x800 file with a 200x200 request gives ratios 5 and 4, so the sample size
      // is 4 and the bitmap is about 250x200.
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    options.inSampleSize = inSampleSize;
    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(pathName, options);
  }

  /**
   * 显示福利红包
   */
  private void RedDialog() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_red);
    TextView view = mDialog.findViewById(R.id.tv_sure);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ClipboardManager cm =
            (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies a fixed code string to the clipboard before the other app is launched, so the
        // user can paste it there.
        cm.setText("YOUR_RED_PACKET_CODE");
        ToastUtil.ToastLongMessage(XSettingActivity.this, getString(R.string.cptp));
        openZfbZxing();
        mDialog.dismiss();
      }
    });
  }

  /**
   * 修改昵称
   */
  private void changeNickName() {
    // Prefills the editor with SettgingData.nickName. On confirm, the label changes at once and
    // the text goes to HttpUtil. showData rewrites this label from SettgingData.nickName on the
    // next resume.
    EditDialogUtil.getInstance()
        .edit(this, 1, getString(R.string.cnim), getString(R.string.imw),
            SettgingData.nickName, new EditDialogUtil.EditMethod() {
              @Override public void edit(String text) {
                mIdNickname.setText(text);
                //发送给服务器
                HttpUtil.getInstance().changeNickName(XSettingActivity.this, text);
              }
            }, false);
  }

  /**
   * 显示vip的dialog
   */
  private void showVipDialog() {
    // Unlike the other dialogs, this one dismisses the previous dialog only while it is still
    // showing.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_vip);

    TextView title = mDialog.findViewById(R.id.id_copy);
    TextView OK = mDialog.findViewById(R.id.tv_sure);
    TextView NO = mDialog.findViewById(R.id.tv_cancel);

    // The title shows the IMEI inside surrounding text. Tapping it copies the bare IMEI, unlike
    // the long-press on the ID label, which copies the prefix as well.
    title.setText(getString(R.string.cpd) + PhoneUtil.getIMEI(this) + "《《");
    title.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ClipboardManager cm =
            (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(PhoneUtil.getIMEI(XSettingActivity.this));
        ToastUtil.ToastLongMessage(XSettingActivity.this, getString(R.string.hcp));
      }
    });
    OK.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This path passes the "paynow" tag, while both buttons of the payment dialog pass
        // "paylater".
        MiniPayUtils.setupPay(XSettingActivity.this,
            new Config.Builder(1, "YOUR_ALIPAY_PAY_CODE", R.drawable.zhifu_pay,
                R.drawable.wx_pay).build(), "paynow");
        mDialog.dismiss();
      }
    });
    NO.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  private void sendMail() {
    try {
      // ACTION_SENDTO with a mailto Uri limits handlers to mail apps. If none is installed,
      // startActivity throws and the catch shows a toast.
      Intent intent = new Intent(Intent.ACTION_SENDTO);
      String str =
          getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil
              .getModel() + "\n" + getString(R.string.qsn);
      intent.setData(Uri.parse("mailto:feedback@mail.example"));
      // The version string is appended directly to the title with no separator; it is empty if the
      // version lookup failed.
      intent.putExtra(Intent.EXTRA_SUBJECT, SettgingData.questionTitle + getVersion());
      intent.putExtra(Intent.EXTRA_TEXT, str);
      startActivity(intent);
    } catch (Exception e) {
      ToastUtil.ToastLongMessage(this, getString(R.string.pnsp));
      e.printStackTrace();
    }
  }

  private void openZfbZxing() {
    try {
      // getLaunchIntentForPackage returns null when the package is not installed. addFlags then
      // throws, and the catch shows the toast.
      Intent intent = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
      // NEW_TASK together with CLEAR_TOP starts the other app in its own task rather than on top
      // of this screen.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception e) {
      ToastUtil.ToastMessage(this, "您还没按照支付宝！");
    }
  }

  /**
   * 显示支付方式
   */
  private void showPayDialog() {
    // This dialog replaces mDialog without dismissing the previous one, unlike the other dialog
    // builders.
    mDialog = DialogUtils.createBottomDialog(this, R.layout.dialog_bottom_menu);
    View view = mDialog.findViewById(R.id.id_line1);
    TextView bt01 = mDialog.findViewById(R.id.id_bt01);
    TextView bt02 = mDialog.findViewById(R.id.id_bt02);
    TextView bt03 = mDialog.findViewById(R.id.id_bt03);
    TextView NO = mDialog.findViewById(R.id.id_cancel);
    // Hiding the first button and its divider leaves two payment choices plus cancel.
    view.setVisibility(View.GONE);
    bt01.setVisibility(View.GONE);
    bt02.setText(R.string.wc);
    bt03.setText(R.string.wcp);

    bt02.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MiniPayUtils.setupPay(XSettingActivity.this,
            new Config.Builder(1, "YOUR_ALIPAY_PAY_CODE", R.drawable.zhifu_pay,
                R.drawable.wx_pay).build(), "paylater");
        mDialog.dismiss();
      }
    });
    bt03.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // This button differs from bt02 only in the first Builder argument, 0 instead of 1.
        MiniPayUtils.setupPay(XSettingActivity.this,
            new Config.Builder(0, "YOUR_ALIPAY_PAY_CODE", R.drawable.zhifu_pay,
                R.drawable.wx_pay).build(), "paylater");
        mDialog.dismiss();
      }
    });
    NO.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  /**
   * 分享app
   */
  private void ShareApk(String url) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_TEXT, url);
    intent.setType("text/plain");
    // Wrapping the intent in a chooser always shows the app picker, even when one app is set as
    // the default for plain text.
    startActivity(Intent.createChooser(intent, "分享到"));
  }

  /**
   * 二维码dialog
   */
  private void showImgDialog(String title, int imgId) {
    if (mDialog != null) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createCenterDialog(this, R.layout.dialog_img_layout);
    TextView text = mDialog.findViewById(R.id.tv_title);
    ImageView img = mDialog.findViewById(R.id.id_ximg);
    text.setText(title);
    // imgId is a drawable resource id, such as the QQ or WeChat image ids from SettgingData.
    img.setImageResource(imgId);
    TextView view = mDialog.findViewById(R.id.tv_sure);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  /**
   * 获取app版本号
   */
  private String getVersion() {
    String ver;
    try {
      String pkName = getPackageName();
      ver = getPackageManager().getPackageInfo(pkName, 0).versionName;
    } catch (Exception e) {
      // Returning an empty string on failure means callers' concatenations show nothing after
      // their prefix instead of "null".
      ver = "";
      e.printStackTrace();
    }
    return ver;
  }

  private void setUserImg() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
    mDialog = DialogUtils.createBottomDialog(this, R.layout.dialog_picker_user_img);
    TextView selectImg = mDialog.findViewById(R.id.id_bt01);
    TextView carmera = mDialog.findViewById(R.id.id_bt02);
    TextView cancle = mDialog.findViewById(R.id.id_cancel);

    selectImg.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The gallery returns a content Uri in the result intent's data, which the 1001 branch
        // passes to UCrop.
        mIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mIntent.setType("image/*");
        startActivityForResult(mIntent, 1001);
        mDialog.dismiss();
      }
    });
    carmera.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The photo goes to a fixed file at the storage root. Because EXTRA_OUTPUT is given, the
        // 1008 branch reads this file and not the result intent.
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/photo.png";
        mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(mFilePath));
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(mIntent, 1008);
        mDialog.dismiss();
      }
    });
    cancle.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDialog.dismiss();
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only cancellation stops here, and any other result code continues. UCrop's own result
    // arrives with its own request code, matches neither branch and is ignored, since the crop has
    // already written its output file.
    if (resultCode == RESULT_CANCELED) return;
    try {
      if (requestCode == 1001) {
        Uri uri = intent.getData();
        // mkdir creates only the final folder, so the parent storage directory must already exist.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + SettgingData.imgSaveFile);
        if (!file.exists()) {
          file.mkdir();
        }
        // The crop is square and at most 500x500. When showUserImg later samples a 500x500 file
        // against 200, round(2.5) gives 3, which the decoder rounds down to 2, giving a 250x250
        // bitmap.
        UCrop.of(uri, Uri.fromFile(
            new File(Environment.getExternalStorageDirectory() + "/" + SettgingData.imgSaveFile,
                PhoneUtil.getIMEI(this) + "userImg.jpg"))).withAspectRatio(1, 1)
            .withMaxResultSize(500, 500)
            .start(this);
      } else if (requestCode == 1008) {
        // The camera writes its file to mFilePath, set by the camera button before launch. The
        // bitmap is copied into MediaStore to get a content Uri for UCrop. If reading or inserting
        // throws, uri stays null and the user is told instead of UCrop being started.
        Uri uri = null;
        try {
          mInputStream = new FileInputStream(mFilePath);
          Bitmap bitmap = BitmapFactory.decodeStream(mInputStream);
          String path =
              MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, null, null);
          uri = Uri.parse(path);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          try {
            mInputStream.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (uri == null) {
          ToastUtil.ToastMessage(this, "照片读取失败，请重试");
          return;
        }
        // The folder check and crop destination match the gallery branch, so both sources end in
        // the same avatar file.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + SettgingData.imgSaveFile);
        if (!file.exists()) {
          file.mkdir();
        }
        UCrop.of(uri, Uri.fromFile(
            new File(Environment.getExternalStorageDirectory() + "/" + SettgingData.imgSaveFile,
                PhoneUtil.getIMEI(this) + "userImg.jpg"))).withAspectRatio(1, 1)
            .withMaxResultSize(500, 500)
            .start(this);
      }
    } catch (Exception e) {
      // The outer catch swallows any failure in either branch, such as a result intent with no
      // data, and the avatar is then left unchanged.
      e.printStackTrace();
    }
  }

}
