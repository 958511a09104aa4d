package lib.analytics;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int ttsa = 2131559175;
    }

    /**
     * id field
     */
    public static final class id {
        private id() {
        }

        public static final int btnConsume = 2131362022;//消费
        public static final int btnCreateRole = 2131362026;//创建角色
        public static final int btnGate = 2131362034;//关卡提交
        public static final int btnInit = 2131362037;//初始化
        public static final int btnLevelUp = 2131362042;//角色升级
        public static final int btnLogin = 2131362043;//进入游戏
        public static final int btnPay1 = 2131362049;//充值提交订单
        public static final int btnRegister = 2131362052;//注册
        public static final int btnVipLevelUp = 2131362060;//VIP升级

    }
}
