package com.briterio.identityProvider.cognito;

public final class R {
    private R() {}

    public static final class id {
        public static final int btnLogin = 2131361967;
        public static final int btnSkip = 2131361988;
        public static final int container = 2131362066;
        public static final int guidelineBottom = 2131362263;
        public static final int guidelineEnd = 2131362264;
        public static final int guidelineStart = 2131362265;
        public static final int guidelineTop = 2131362266;
        public static final int txtBody = 2131362800;
        public static final int txtTitle = 2131362837;

        private id() {}
    }

    public static final class layout {
        public static final int cognito_intake_activity = 2131558466;
        public static final int cognito_intake_fragment = 2131558467;

        private layout() {}
    }

    public static final class string {
        public static final int cognitoCustomDomain = 2131951926;
        public static final int cognitoRedirectUrl = 2131951927;
        public static final int cognitoRegion = 2131951928;
        public static final int cognitoSignOutUrl = 2131951929;
        public static final int cognitoUserPoolAppClientId = 2131951930;
        public static final int cognitoUserPoolAppClientSecret = 2131951931;
        public static final int cognitoUserPoolId = 2131951932;

        private string() {}
    }
}
