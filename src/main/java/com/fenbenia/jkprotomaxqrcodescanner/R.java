package com.fenbenia.jkprotomaxqrcodescanner;

public final class R {
  private R() {}

  public static final class anim {
    public static int hold=0x7f01001d;

    public static int translate_scale=0x7f01002d;

    private anim() {}
  }

  public static final class array {
    public static int com_google_android_gms_fonts_certs=0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev=0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod=0x7f030002;

    public static int preloaded_fonts=0x7f030003;

    private array() {}
  }

  public static final class color {
    public static int Background=0x7f060000;

    public static int Dark_blue=0x7f060001;

    public static int Dark_blue_light=0x7f060002;

    public static int Dark_blue_light2=0x7f060003;

    public static int Dark_blue_light3=0x7f060004;

    public static int Failure=0x7f060005;

    public static int Success=0x7f060006;

    public static int black=0x7f060028;

    public static int button_color=0x7f060033;

    public static int fui_transparent=0x7f060075;

    public static int gradientCenter=0x7f060076;

    public static int gradientEnd=0x7f060077;

    public static int gradientStart=0x7f060078;

    public static int grey=0x7f060079;

    public static int grey_dark=0x7f06007a;

    public static int grey_light=0x7f06007b;

    public static int purple_700=0x7f060316;

    public static int teal_200=0x7f060323;

    public static int teal_700=0x7f060324;

    public static int white=0x7f060327;

    public static int white_light=0x7f060328;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin=0x7f070051;

    public static int activity_vertical_margin=0x7f070052;

    public static int appbar_size_small=0x7f070053;

    public static int detailEditText=0x7f070093;

    public static int image_header_dimen=0x7f0700a0;

    public static int image_header_top_margin=0x7f0700a1;

    public static int login_button_margin=0x7f0700a5;

    public static int login_layout_padding=0x7f0700a6;

    public static int login_layout_padding_top=0x7f0700a7;

    private dimen() {}
  }

  public static final class drawable {
    public static int gradient_animation=0x7f08009c;

    public static int gradient_center_point=0x7f08009d;

    public static int gradient_end_point=0x7f08009e;

    public static int gradient_start_point=0x7f08009f;

    public static int ic_camera_background=0x7f0800a7;

    public static int ic_launcher_background=0x7f0800af;

    public static int ic_launcher_foreground=0x7f0800b0;

    public static int ic_refresh_background=0x7f0800bb;

    public static int ic_sync_background=0x7f0800bd;

    public static int ic_user_background=0x7f0800be;

    private drawable() {}
  }

  public static final class font {
    public static int aclonica=0x7f090000;

    public static int amita_bold=0x7f090001;

    public static int berkshire_swash=0x7f090002;

    public static int cantata_one=0x7f090003;

    private font() {}
  }

  public static final class id {
    public static int activity_main=0x7f0a0046;

    public static int activity_splash_screen=0x7f0a0047;

    public static int calendarIcon=0x7f0a006f;

    public static int cameraSettingError=0x7f0a0071;

    public static int company_LinearLayout=0x7f0a0086;

    public static int contactNumber_TextView=0x7f0a008a;

    public static int count=0x7f0a0092;

    public static int dailyReportCardView=0x7f0a0099;

    public static int date_header_TextView=0x7f0a009b;

    public static int detailsCardView=0x7f0a00a8;

    public static int dialog_text1=0x7f0a00aa;

    public static int dialog_text2=0x7f0a00ab;

    public static int dialog_textUser=0x7f0a00ac;

    public static int dialog_textc_no=0x7f0a00ad;

    public static int dialog_textde=0x7f0a00ae;

    public static int dialog_textdealer=0x7f0a00af;

    public static int dialog_textloc=0x7f0a00b0;

    public static int dialog_textscaned_date=0x7f0a00b1;

    public static int errorDialogButton=0x7f0a00cf;

    public static int header=0x7f0a00ed;

    public static int header_icon=0x7f0a00ee;

    public static int itemImage=0x7f0a0104;

    public static int iteminfo=0x7f0a0106;

    public static int layoutForAlreadyScan=0x7f0a010b;

    public static int line=0x7f0a0110;

    public static int linearLayout_OTP=0x7f0a0114;

    public static int linearLayout_UserID=0x7f0a0115;

    public static int linearLoc=0x7f0a0116;

    public static int linearQRno=0x7f0a0117;

    public static int linearScaneddate=0x7f0a0118;

    public static int lineardealer=0x7f0a0119;

    public static int linearlayout=0x7f0a011a;

    public static int login_container=0x7f0a011d;

    public static int monthSpinner=0x7f0a013b;

    public static int monthlyReportRecyclerView=0x7f0a0142;

    public static int monthlyReportText=0x7f0a0143;

    public static int monthlyReportTextCard=0x7f0a0144;

    public static int otp_view=0x7f0a0181;

    public static int pb_textView=0x7f0a018e;

    public static int pointSpinner=0x7f0a0192;

    public static int refreshCountData=0x7f0a019c;

    public static int report_item_count=0x7f0a019e;

    public static int report_item_date=0x7f0a019f;

    public static int scanner_view=0x7f0a01ab;

    public static int searchbutton=0x7f0a01bc;

    public static int sliderRelativeLayout=0x7f0a01ca;

    public static int userIdCardView=0x7f0a021f;

    public static int userId_Text=0x7f0a0220;

    public static int userId_editText=0x7f0a0221;

    public static int user_Name=0x7f0a0222;

    public static int welcome_LinearLayout=0x7f0a022c;

    public static int yearSpinner=0x7f0a0237;

    private id() {}
  }

  public static final class layout {
    public static int activity_login=0x7f0d001c;

    public static int activity_main=0x7f0d001d;

    public static int activity_profile=0x7f0d001e;

    public static int activity_splash=0x7f0d001f;

    public static int camera_permission_dialog=0x7f0d0022;

    public static int error_dialog=0x7f0d0033;

    public static int report_item_layout=0x7f0d006f;

    public static int success_dialog=0x7f0d0073;

    public static int success_qrcode_dialog=0x7f0d0074;

    private layout() {}
  }

  public static final class mipmap {
    public static int background_img=0x7f0f0000;

    public static int calendar=0x7f0f0001;

    public static int dropdown=0x7f0f0002;

    public static int failure=0x7f0f0003;

    public static int ic_alluser=0x7f0f0004;

    public static int ic_camera=0x7f0f0005;

    public static int ic_camera_foreground=0x7f0f0006;

    public static int ic_camera_round=0x7f0f0007;

    public static int ic_group=0x7f0f0008;

    public static int ic_launcher=0x7f0f0009;

    public static int ic_launcher_round=0x7f0f000a;

    public static int ic_refresh=0x7f0f000b;

    public static int ic_refresh_foreground=0x7f0f000c;

    public static int ic_refresh_round=0x7f0f000d;

    public static int ic_search=0x7f0f000e;

    public static int ic_sync=0x7f0f000f;

    public static int ic_sync_foreground=0x7f0f0010;

    public static int ic_sync_round=0x7f0f0011;

    public static int ic_user=0x7f0f0012;

    public static int ic_user_foreground=0x7f0f0013;

    public static int ic_user_round=0x7f0f0014;

    public static int img_background=0x7f0f0015;

    public static int jkp_logo=0x7f0f0016;

    public static int profile=0x7f0f0017;

    public static int programmer=0x7f0f0018;

    public static int refresh2=0x7f0f0019;

    public static int success=0x7f0f001a;

    public static int user=0x7f0f001b;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f12001e;

    public static int congratulations=0x7f120043;

    public static int default_web_client_id=0x7f120045;

    public static int error=0x7f120046;

    public static int gcm_defaultSenderId=0x7f12004f;

    public static int google_api_key=0x7f120050;

    public static int google_app_id=0x7f120051;

    public static int google_crash_reporting_api_key=0x7f120052;

    public static int google_storage_bucket=0x7f120053;

    public static int opps_failure=0x7f1200bb;

    public static int project_id=0x7f1200c1;

    public static int userId=0x7f1200c9;

    private string() {}
  }

  public static final class style {
    public static int Theme_JKProtomaxQRCodeScanner=0x7f13022a;

    public static int Theme_JKProtomaxQRCodeScanner_Splash=0x7f13022b;

    private style() {}
  }
}
