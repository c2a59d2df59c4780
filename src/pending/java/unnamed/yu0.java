package unnamed;

/**
 * 映射异常，附加的两个参数不使用
 */
public final class yu0 extends uz0 {
    public yu0(ez0 g, String msg) {
        super(g, msg);
    }

    /**
     * Behaves like the two-argument form; loc and problemPath never reach uz0.
     */
    public yu0(ez0 g, String msg,
            we loc, cf problemPath) {
        super(g, msg);
    }

    public yu0(g01 mr, String msg) {
        super(mr, msg);
    }

    public yu0(g01 jp, String msg,
            we loc, cf problemPath) {
        super(jp, msg);
    }
}
