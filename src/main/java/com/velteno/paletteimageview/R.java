package com.velteno.paletteimageview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int paletteOffsetX = 2130969004;
        public static final int paletteOffsetY = 2130969005;
        public static final int palettePadding = 2130969006;
        public static final int paletteRadius = 2130969007;
        public static final int paletteShadowRadius = 2130969008;
        public static final int paletteSrc = 2130969009;

        private attr() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099736;
        public static final int colorPrimary = 2131099737;
        public static final int colorPrimaryDark = 2131099738;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165259;
        public static final int activity_vertical_margin = 2131165260;

        private dimen() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131755051;

        private string() {}
    }

    public static final class styleable {
        public static final int[] PaletteImageView = {2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009};
        public static final int PaletteImageView_paletteOffsetX = 0;
        public static final int PaletteImageView_paletteOffsetY = 1;
        public static final int PaletteImageView_palettePadding = 2;
        public static final int PaletteImageView_paletteRadius = 3;
        public static final int PaletteImageView_paletteShadowRadius = 4;
        public static final int PaletteImageView_paletteSrc = 5;

        private styleable() {}
    }
}
