/*
 * Holds one book record as parsed from JSON, with two nested records for statistics parameters and
 * extra reading data. A default Gson, as GsonUtil.fromJson2 builds, fills the private fields
 * directly by their names, so each field name is the JSON key it reads and the setters are not
 * involved. Keys with no matching field are ignored, and absent keys leave Java defaults (null, 0,
 * 0.0). The getters and setters only read and write those same fields, one to one, for code that
 * builds or inspects a bean by hand.
 */
package com.qq.reader.common.json.gsonbean;

public class BookBean extends GsonBaseBean {

    private String author;
    /**
     * bid and the other int fields take JSON numbers that fit in an int; Gson rejects a larger or
     * fractional value with an exception rather than truncating it.
     */
    private int bid;
    private String categoryName;
    private String catel2name;
    private String catel3name;
    private String cpushName;
    private int exquisite;
    /**
     * Nested object under the key ext; null when the JSON has no ext.
     */
    private ExtEntity ext;
    private int finished;
    private int form;
    private String intro;
    private int lastChapter;
    /**
     * Read from the JSON key mBookScore, the field name itself, although its accessors are named
     * getBookScore and setBookScore.
     */
    private double mBookScore;
    private int price;
    /**
     * Nested object under the key stat_params; the underscore name is kept so that it matches that
     * key.
     */
    private StatParamsEntity stat_params;
    private String title;
    private int totalWords;
    private int unitprice;
    private int updateTime;

    public void setExt(ExtEntity ext) {
        this.ext = ext;
    }

    public void setBookScore(double bookScore) {
        this.mBookScore = bookScore;
    }

    public void setCatel3name(String catel3name) {
        this.catel3name = catel3name;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public void setStat_params(StatParamsEntity stat_params) {
        this.stat_params = stat_params;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCpushName(String cpushName) {
        this.cpushName = cpushName;
    }

    public void setExquisite(int exquisite) {
        this.exquisite = exquisite;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    public void setCatel2name(String catel2name) {
        this.catel2name = catel2name;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getCatel3name() {
        return catel3name;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public StatParamsEntity getStat_params() {
        return stat_params;
    }

    public String getAuthor() {
        return author;
    }

    public String getCpushName() {
        return cpushName;
    }

    public int getExquisite() {
        return exquisite;
    }

    public int getFinished() {
        return finished;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getLastChapter() {
        return lastChapter;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public String getCatel2name() {
        return catel2name;
    }

    public int getForm() {
        return form;
    }

    public int getPrice() {
        return price;
    }

    public String getIntro() {
        return intro;
    }

    public int getBid() {
        return bid;
    }

    public double getBookScore() {
        return mBookScore;
    }

    public ExtEntity getExt() {
        return ext;
    }

    /**
     * A non-static inner class, so code that creates one with new needs an enclosing BookBean
     * instance; its fields map to the keys alg, data_type and origin.
     */
    public class StatParamsEntity extends GsonBaseBean {
        private String alg;
        private int data_type;
        private int origin;

        public void setAlg(String alg) {
            this.alg = alg;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public String getAlg() {
            return alg;
        }

        public int getData_type() {
            return data_type;
        }

        public int getOrigin() {
            return origin;
        }
    }

    /**
     * Also a non-static inner class; read_percent is kept as text, so a JSON number or a JSON
     * string for it both arrive as a String.
     */
    public class ExtEntity extends GsonBaseBean {
        private String read_percent;

        public void setRead_percent(String read_percent) {
            this.read_percent = read_percent;
        }

        public String getRead_percent() {
            return read_percent;
        }
    }
}
