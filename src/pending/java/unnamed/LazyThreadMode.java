package unnamed;

public enum LazyThreadMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    /**
     * Built once from values(), so getEntries returns this same list.
     */
    private static final EnumEntryList<LazyThreadMode> ENTRIES = DnsDao.enumEntries(values());

    public static EnumEntryList<LazyThreadMode> getEntries() {
        return ENTRIES;
    }
}
