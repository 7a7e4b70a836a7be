package com.briterio.wallet;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int img_ticket_tear_repeated = 2131231325;

        private drawable() {
        }
    }

    public static final class id {
        public static final int actionContainer = 2131361860;
        public static final int barcodeScanner = 2131361922;
        public static final int bgSectionHistory = 2131361934;
        public static final int btnDelete = 2131361958;
        public static final int btnInputCode = 2131361965;
        public static final int btnScan = 2131361982;
        public static final int btnScanNfc = 2131361983;
        public static final int btnScanQr = 2131361984;
        public static final int btnTitle = 2131361989;
        public static final int btn_add = 2131361996;
        public static final int cancelButton = 2131362026;
        public static final int cashlessListView = 2131362039;
        public static final int content_container = 2131362072;
        public static final int description = 2131362099;
        public static final int editInput = 2131362136;
        public static final int emptyContainer = 2131362143;
        public static final int flow = 2131362243;
        public static final int flow_horizontal = 2131362244;
        public static final int flow_vertical = 2131362245;
        public static final int guideline_left = 2131362267;
        public static final int guideline_right = 2131362268;
        public static final int imgBg = 2131362308;
        public static final int imgIcon = 2131362312;
        public static final int imgPoweredBy = 2131362322;
        public static final int includeWallet = 2131362349;
        public static final int loader = 2131362399;
        public static final int nfcInstructions = 2131362511;
        public static final int nfcSubInstructions = 2131362512;
        public static final int recyclerView = 2131362601;
        public static final int recyclerview = 2131362602;
        public static final int scanProgressBar = 2131362624;
        public static final int separator0 = 2131362659;
        public static final int separator1 = 2131362660;
        public static final int separator2 = 2131362661;
        public static final int sponsorBannerView = 2131362693;
        public static final int title = 2131362773;
        public static final int toolbar = 2131362779;
        public static final int txtBalance = 2131362798;
        public static final int txtCurrency = 2131362804;
        public static final int txtDate = 2131362807;
        public static final int txtInfo = 2131362818;
        public static final int txtInfoSubtitle = 2131362820;
        public static final int txtInfoTitle = 2131362821;
        public static final int txtRecentTransactions = 2131362830;
        public static final int txtSubtitle = 2131362835;
        public static final int txtTitle = 2131362837;
        public static final int txt_toolbar_title = 2131362861;

        private id() {
        }
    }

    public static final class layout {
        public static final int cashless_activity_scan = 2131558451;
        public static final int cashless_activity_scan_nfc = 2131558452;
        public static final int cashless_dialog_add = 2131558453;
        public static final int cashless_fragment = 2131558454;
        public static final int cashless_fragment_code_input = 2131558455;
        public static final int cashless_fragment_detail = 2131558456;
        public static final int cashless_fragment_validation_input = 2131558457;
        public static final int cashless_li_actionbutton = 2131558458;
        public static final int cashless_li_input = 2131558459;
        public static final int cashless_li_transaction_sectionheader = 2131558460;
        public static final int cashless_li_wallet = 2131558461;
        public static final int cashless_li_wallet_header = 2131558462;
        public static final int cashless_overview_li_info = 2131558463;
        public static final int cashless_view_list = 2131558464;
        public static final int cashless_wallet_li_transaction = 2131558465;

        private layout() {
        }
    }

    public static final class menu {
        public static final int cashless_menu = 2131689474;

        private menu() {
        }
    }

    public static final class string {
        public static final int ticket_scanner_provider = 2131952704;

        private string() {
        }
    }
}
