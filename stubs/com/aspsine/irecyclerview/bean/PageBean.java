package com.aspsine.irecyclerview.bean;

/**
 * Stand-in for the IRecyclerView library (fork): the paging state an adapter keeps for its
 * loader (whether more may load, refresh or append, the min_id cursor, the page and search key).
 */
public class PageBean {
    private boolean loadMore = true;
    private boolean refresh = true;
    private boolean loaded = true;
    private Integer minId;
    private String searchKey;
    private int page = 1;

    public boolean a() {
        return loadMore;
    }

    public void b(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Refresh starts again at page 1; each load-more after a finished page asks for the next one.
     */
    public void c(boolean refresh) {
        this.refresh = refresh;
        if (refresh) page = 1;
        else if (loaded) page++;
    }

    public boolean h() {
        return refresh;
    }

    /**
     * False while a page request runs, true once it succeeded; a failed page is asked again.
     */
    public void a(boolean loaded) {
        this.loaded = loaded;
    }

    public void a(Integer minId) {
        this.minId = minId;
    }

    public Integer b() {
        return minId;
    }

    public Integer getMinId() {
        return minId;
    }

    public void a(String searchKey) {
        this.searchKey = searchKey;
    }

    public String c() {
        return searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int d() {
        return page;
    }

    public int getPage() {
        return page;
    }
}
