/*
 * Mutable holder for the result of getting a book's download addresses, passed to each
 * DownloadUrlListener callback. The book id is fixed at construction, and the download address,
 * trial address, format, buy address, channel and error text are filled in through setters
 * afterwards. toString prints every field for logging.
 */
package com.qq.reader.cservice.download.handler;

public class ObtainDownloadUrlResult {
   private String bookId;
   private String buyUrl;
   private String channel;
   private String downloadUrl;
   private String errorMsg;
   private String format;
   private String trialDownUrl;

   public ObtainDownloadUrlResult(String bookId) {
      this.bookId = bookId;
   }

   public String getBookId() {
      return this.bookId;
   }

   public String getDownloadUrl() {
      return this.downloadUrl;
   }

   public String getFormat() {
      return this.format;
   }

   public String getTrialDownUrl() {
      return this.trialDownUrl;
   }

   /**
    * The stored value is the given address followed by "&origin=" and the current channel, so
    * setChannel must come first. If it has not been called, StringBuilder appends the text "null".
    * After setChannel(null), "a?x=1" becomes "a?x=1&origin=".
    */
   public void setBuyUrl(String buyUrl) {
      StringBuilder builder = new StringBuilder();
      builder.append(buyUrl);
      builder.append("&origin=");
      builder.append(this.channel);
      this.buyUrl = builder.toString();
   }

   /**
    * A null channel is stored as an empty string, so a later setBuyUrl appends nothing after
    * "&origin=".
    */
   public void setChannel(String channel) {
      if (channel == null) {
         this.channel = "";
      } else {
         this.channel = channel;
      }

   }

   public void setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
   }

   public void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public void setFormat(String format) {
      this.format = format;
   }

   public void setTrialDownUrl(String trialDownUrl) {
      this.trialDownUrl = trialDownUrl;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ObtainDownloadUrlResult{bookId='");
      builder.append(this.bookId);
      builder.append('\'');
      builder.append(", errorMsg='");
      builder.append(this.errorMsg);
      builder.append('\'');
      builder.append(", downloadUrl='");
      builder.append(this.downloadUrl);
      builder.append('\'');
      builder.append(", buyUrl='");
      builder.append(this.buyUrl);
      builder.append('\'');
      builder.append(", mChannel='");
      builder.append(this.channel);
      builder.append('\'');
      builder.append(", mFormat='");
      builder.append(this.format);
      builder.append('\'');
      builder.append(", trialDownurl='");
      builder.append(this.trialDownUrl);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
