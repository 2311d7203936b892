package com.qq.reader.model;

public class AdvData {


	private long id;


	private String title;

	private String name;

	private String path;

	private Source source;
	/** What opening the ad shows: 0 a web page at path. */
	private int type;

	static public class Source {
		String url;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getPath() {
		return path;
	}


	/**
	 * Two entries are equal when their ids match.
	 */
	@Override
	public boolean equals(Object o) {
		// A null or non-AdvData argument makes the cast or dereference throw, so the catch turns
		// it into false.
		try {
			return id == ((AdvData)o).id;
		} catch (Exception e) {
		}
		return false;
	}

	
	
	public String getSourceName(){
		// Throws NullPointerException when source was never set.
		return source.url;
	}
	
}
