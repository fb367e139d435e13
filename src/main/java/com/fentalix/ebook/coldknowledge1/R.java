package com.fentalix.ebook.coldknowledge1;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bookmark=0x7f020000;
        public static final int button=0x7f020001;
        public static final int cover=0x7f020002;
        public static final int down_20=0x7f020003;
        public static final int goto_bookmark=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int left20=0x7f020006;
        public static final int market=0x7f020007;
        public static final int right20=0x7f020008;
        public static final int selector=0x7f020009;
        public static final int up_20=0x7f02000a;
        public static final int welcome=0x7f02000b;
        public static final int zoomin20=0x7f02000c;
        public static final int zoomout20=0x7f02000d;
    }
    public static final class id {
        public static final int ScrollView01=0x7f060013;
        public static final int appDesc=0x7f060002;
        public static final int appName=0x7f060001;
        public static final int bmk=0x7f060004;
        public static final int btn2=0x7f06001c;
        public static final int btn5=0x7f060016;
        public static final int btn6=0x7f060015;
        public static final int btn7=0x7f060014;
        public static final int btn_h=0x7f060018;
        public static final int btn_max=0x7f06001b;
        public static final int btn_min=0x7f06001a;
        public static final int btn_q=0x7f060017;
        public static final int button1=0x7f06000b;
        public static final int button2=0x7f06000c;
        public static final int button3=0x7f06000d;
        public static final int chapter=0x7f060019;
        public static final int cover=0x7f06000a;
        public static final int empty=0x7f060003;
        public static final int icon=0x7f060000;
        public static final int layout1=0x7f060008;
        public static final int layout2=0x7f060012;
        public static final int list_header_title=0x7f06000e;
        public static final int mainLayout=0x7f06000f;
        public static final int mbtn=0x7f060011;
        public static final int mtxt1=0x7f060005;
        public static final int mtxt2=0x7f060006;
        public static final int mtxt3=0x7f060007;
        public static final int pay=0x7f060010;
        public static final int show=0x7f06001e;
        public static final int text=0x7f060009;
        public static final int welcome=0x7f06001d;
    }
    public static final class layout {
        public static final int app_list_item=0x7f030000;
        public static final int applist=0x7f030001;
        public static final int bmarktitle=0x7f030002;
        public static final int bookmark=0x7f030003;
        public static final int contentsc=0x7f030004;
        public static final int cover=0x7f030005;
        public static final int list_header=0x7f030006;
        public static final int listadapters=0x7f030007;
        public static final int pay=0x7f030008;
        public static final int text=0x7f030009;
        public static final int title=0x7f03000a;
        public static final int welcome=0x7f03000b;
        public static final int xmlactivity=0x7f03000c;
    }
    public static final class string {
        public static final int about=0x7f040004;
        public static final int abouttc=0x7f040018;
        public static final int addbookmark=0x7f040011;
        public static final int addbookmarktc=0x7f04001c;
        public static final int app_name=0x7f040000;
        public static final int back=0x7f040003;
        public static final int big=0x7f040012;
        public static final int bookmark=0x7f040008;
        public static final int bookmarkinfo=0x7f040010;
        public static final int bookmarkinfotc=0x7f04001a;
        public static final int bookmarktc=0x7f04001f;
        public static final int button=0x7f040021;
        public static final int canceled=0x7f040027;
        public static final int down=0x7f040015;
        public static final int fail=0x7f040028;
        public static final int h=0x7f040017;
        public static final int money=0x7f040022;
        public static final int no=0x7f04000f;
        public static final int open=0x7f040005;
        public static final int opentc=0x7f040019;
        public static final int paidItemDescription=0x7f040025;
        public static final int paidMerchantName=0x7f040024;
        public static final int paidRecipient=0x7f040023;
        public static final int pay=0x7f040009;
        public static final int paytc=0x7f04001e;
        public static final int paytext=0x7f04002a;
        public static final int paytexttc=0x7f040029;
        public static final int promote=0x7f040006;
        public static final int q=0x7f040016;
        public static final int recent=0x7f04000c;
        public static final int recenttc=0x7f04001d;
        public static final int result_ok=0x7f040026;
        public static final int sc=0x7f040002;
        public static final int small=0x7f040013;
        public static final int tc=0x7f040001;
        public static final int tips=0x7f04000a;
        public static final int tipsinfo=0x7f04000b;
        public static final int tipsinfotc=0x7f04001b;
        public static final int toastsc=0x7f040007;
        public static final int toasttc=0x7f040020;
        public static final int up=0x7f040014;
        public static final int view=0x7f04000d;
        public static final int yes=0x7f04000e;
    }
    public static final class style {
        public static final int listSeparatorTextViewStyle=0x7f050000;
    }
}
