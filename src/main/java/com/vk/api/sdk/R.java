package com.vk.api.sdk;

public final class R {

    public static final class id {
        private id() {}

        public static final int progress = 2131362458;
        public static final int webView = 2131362582;
    }

    public static final class layout {
        private layout() {}

        public static final int vk_webview_auth_dialog = 2131558663;
    }

    public static final class string {
        private string() {}

        public static final int vk_captcha_hint = 2131886465;
        public static final int vk_confirm = 2131886466;
        public static final int vk_retry = 2131886467;
    }

    public static final class style {
        private style() {}

        public static final int VK_Transparent = 2131952156;
    }

    private R() {}
}
