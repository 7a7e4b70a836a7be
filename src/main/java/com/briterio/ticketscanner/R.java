package com.briterio.ticketscanner;

public final class R {

    public static final class drawable {
        public static final int img_ticket_tear_repeated = 2131231325;

        private drawable() {
        }
    }

    public static final class id {
        public static final int animatedLineBorder;
        public static final int barcodeContainer;
        public static final int barcodeScanner;
        public static final int btnDelete;
        public static final int btnInputCode;
        public static final int btnScan;
        public static final int btnScanQr;
        public static final int container;
        public static final int content_container;
        public static final int dashedSeparatorView;
        public static final int description;
        public static final int editDescription;
        public static final int editInput;
        public static final int emptyContainer;
        public static final int flow;
        public static final int imgBanner;
        public static final int imgBarcode;
        public static final int imgBg;
        public static final int infoContainer;
        public static final int loader;
        public static final int recyclerView;
        public static final int separator0;
        public static final int separator1;
        public static final int sponsorBannerView;
        public static final int ticketBottomGradient;
        public static final int ticketListView;
        public static final int title;
        public static final int toolbar;
        public static final int txtBarcode;
        public static final int txtCurrentDateTime;
        public static final int txtDescriptionTitle;
        public static final int txtInfoLink;
        public static final int txtInfoSubtitle;
        public static final int txtInfoTitle;
        public static final int txtSubtitle;
        public static final int txtTitle;
        public static final int txt_toolbar_title;
        public static final int viewpager;

        static {
            animatedLineBorder = 2131361900;
            barcodeContainer = 2131361921;
            barcodeScanner = 2131361922;
            btnDelete = 2131361958;
            btnInputCode = 2131361965;
            btnScan = 2131361982;
            btnScanQr = 2131361984;
            container = 2131362066;
            content_container = 2131362072;
            dashedSeparatorView = 2131362088;
            description = 2131362099;
            editDescription = 2131362135;
            editInput = 2131362136;
            emptyContainer = 2131362143;
            flow = 2131362243;
            imgBanner = 2131362306;
            imgBarcode = 2131362307;
            imgBg = 2131362308;
            infoContainer = 2131362355;
            loader = 2131362399;
            recyclerView = 2131362601;
            separator0 = 2131362659;
            separator1 = 2131362660;
            sponsorBannerView = 2131362693;
            ticketBottomGradient = 2131362770;
            ticketListView = 2131362771;
            title = 2131362773;
            toolbar = 2131362779;
            txtBarcode = 2131362799;
            txtCurrentDateTime = 2131362805;
            txtDescriptionTitle = 2131362809;
            txtInfoLink = 2131362819;
            txtInfoSubtitle = 2131362820;
            txtInfoTitle = 2131362821;
            txtSubtitle = 2131362835;
            txtTitle = 2131362837;
            txt_toolbar_title = 2131362861;
            viewpager = 2131362893;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int ticketscanner_activity_detail;
        public static final int ticketscanner_activity_scan;
        public static final int ticketscanner_detail_li_info;
        public static final int ticketscanner_dialog_add;
        public static final int ticketscanner_fragment;
        public static final int ticketscanner_fragment_code_input;
        public static final int ticketscanner_fragment_detail;
        public static final int ticketscanner_fragment_validation_input;
        public static final int ticketscanner_li_input;
        public static final int ticketscanner_li_ticket;
        public static final int ticketscanner_overview_li_info;
        public static final int ticketscanner_view_list;

        static {
            ticketscanner_activity_detail = 2131558703;
            ticketscanner_activity_scan = 2131558704;
            ticketscanner_detail_li_info = 2131558705;
            ticketscanner_dialog_add = 2131558706;
            ticketscanner_fragment = 2131558707;
            ticketscanner_fragment_code_input = 2131558708;
            ticketscanner_fragment_detail = 2131558709;
            ticketscanner_fragment_validation_input = 2131558710;
            ticketscanner_li_input = 2131558711;
            ticketscanner_li_ticket = 2131558712;
            ticketscanner_overview_li_info = 2131558713;
            ticketscanner_view_list = 2131558714;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int ticket_scanner_provider = 2131952704;

        private string() {
        }
    }

    private R() {
    }
}
