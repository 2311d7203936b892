/*
 * Extends Mark with its own mark type, a position and a sync time, and the constructor fills these
 * along with the inherited book fields. getCategory reports the mark type in place of the
 * inherited category. Equality and hashing rest on the key, mark type, position and read time.
 */
package com.qq.reader.common.mark;

public class UserMark extends Mark
{

    private int markType;
    private long position;
    /**
     * Stays 0 until setSyncTime is called, and takes no part in equals or hashCode.
     */
    private long syncTime = 0;

    public UserMark(long bookId, String name, String filePath, int markType,
            long position, long offset, int type, long readtime,String progress, String desc)
    {
        this.bookId = bookId;
        this.name = name;
        this.filePath = filePath;
        this.markType = markType;
        this.position = position;
        this.offset = offset;
        this.type = type;
        this.progress = progress;
        this.readTime = readtime;
        this.note = desc;
    }

    /**
     * Marks of this class report markType, so code that sorts or filters by category sees the
     * value passed to the constructor.
     */
    @Override
    public int getCategory()
    {
        return markType;
    }

    public long getPosition()
    {
        return position;
    }

    /**
     * position feeds hashCode, so changing it while the mark sits in a hash set or serves as a map
     * key leaves it in the wrong bucket.
     */
    public void setPosition(long position)
    {
        this.position = position;
    }

    public void setSyncTime(long syncTime)
    {
        this.syncTime = syncTime;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof UserMark))
        {
            return false;
        }
        Mark mark = (Mark) o;
        // Null or any non-UserMark argument returns false above, before the casts to Mark and
        // UserMark.
        return (this.getKey().equals(mark.getKey())
                && this.markType == ((UserMark) o).getCategory()
                && this.position == ((UserMark) o).getPosition() && this.readTime == mark
                .getReadTime());
    }
    /**
     * Uses the same fields as equals, so marks that compare equal also hash equal.
     */
    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + this.getKey().hashCode();
        result = prime * result + (int) (position ^ (position >>> 32));
        result = prime * result + (int) (readTime ^ (readTime >>> 32));
        result = prime * result + markType;
        return result;
    }
}
