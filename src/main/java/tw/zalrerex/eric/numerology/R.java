package tw.zalrerex.eric.numerology;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int Birthday=0x7f050002;
        public static final int ConnectionTable=0x7f05000a;
        public static final int ContentTable=0x7f050004;
        public static final int SurfaceView01=0x7f050003;
        public static final int TextTitle=0x7f050001;
        public static final int adsView=0x7f050000;
        public static final int bDate=0x7f050005;
        public static final int bNum=0x7f050008;
        public static final int cNum=0x7f050009;
        public static final int lNum=0x7f050007;
        public static final int nNum=0x7f050006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int report=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int sBirthNum=0x7f040012;
        public static final int sBirthday=0x7f040010;
        public static final int sDestinyNum=0x7f040013;
        public static final int sInButton=0x7f04000f;
        public static final int sInnateNum=0x7f040011;
        public static final int sTitle=0x7f040000;
        public static final int sZodiacNum=0x7f040014;
        public static final int sZodiacSign1=0x7f040003;
        public static final int sZodiacSign10=0x7f04000c;
        public static final int sZodiacSign11=0x7f04000d;
        public static final int sZodiacSign12=0x7f04000e;
        public static final int sZodiacSign2=0x7f040004;
        public static final int sZodiacSign3=0x7f040005;
        public static final int sZodiacSign4=0x7f040006;
        public static final int sZodiacSign5=0x7f040007;
        public static final int sZodiacSign6=0x7f040008;
        public static final int sZodiacSign7=0x7f040009;
        public static final int sZodiacSign8=0x7f04000a;
        public static final int sZodiacSign9=0x7f04000b;
        public static final int sZodiacSigns=0x7f040002;
    }
}
