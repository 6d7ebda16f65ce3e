package com.zaltatec.christ;

public final class R {
    private R() {
    }

    public static final class array {
        public static int menu_items = 2130903040;
        public static int renderingitems = 2130903041;
        public static int renderingitems_values = 2130903042;
        public static int rotationitems = 2130903043;
        public static int rotationitems_values = 2130903044;
        public static int textureitems = 2130903045;
        public static int textureitems_values = 2130903046;

        private array() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099695;
        public static int colorPrimary = 2131099696;
        public static int colorPrimaryDark = 2131099697;
        public static int ic_launcher_background = 2131099719;

        private color() {
        }
    }

    public static final class drawable {
        public static int button = 2131230810;
        public static int hk_live = 2131230832;
        public static int particle_texture = 2131230854;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_view_container = 2131296314;
        public static int gl_surface_view = 2131296352;
        public static int image_button = 2131296362;

        private id() {
        }
    }

    public static final class layout {
        public static int over_surface_btn = 2131492905;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int b_blue = 2131623936;
        public static int back = 2131623937;
        public static int beauty_cross4 = 2131623938;
        public static int beauty_f = 2131623939;
        public static int beauty_v = 2131623940;
        public static int blue_sky2 = 2131623941;
        public static int bokeh = 2131623942;
        public static int bottom = 2131623943;
        public static int clay_cross2 = 2131623944;
        public static int clay_f = 2131623945;
        public static int clay_v = 2131623946;
        public static int clyy = 2131623947;
        public static int color05 = 2131623948;
        public static int cross_normals = 2131623949;
        public static int cross_occlusion = 2131623950;
        public static int e_redc = 2131623951;
        public static int front = 2131623952;
        public static int gold2 = 2131623953;
        public static int gold_cross2 = 2131623954;
        public static int gold_f = 2131623955;
        public static int gold_v = 2131623956;
        public static int left = 2131623957;
        public static int nrm07 = 2131623958;
        public static int o3 = 2131623959;
        public static int occlusion02 = 2131623960;
        public static int particle_f = 2131623961;
        public static int particle_v = 2131623962;
        public static int right = 2131623963;
        public static int surface_f = 2131623964;
        public static int surface_v = 2131623965;
        public static int top = 2131623966;
        public static int wood_f = 2131623967;
        public static int wood_v = 2131623968;

        private raw() {
        }
    }

    public static final class string {
        public static int ad_unit_id = 2131689499;
        public static int app_name = 2131689501;
        public static int menu_settings = 2131689531;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755013;

        private style() {
        }
    }

    public static final class xml {
        public static int christ2 = 2131886080;
        public static int cross = 2131886081;
        public static int more = 2131886083;
        public static int setting = 2131886084;
        public static int spheres = 2131886085;
        public static int wallpaper = 2131886086;

        private xml() {
        }
    }
}
