// Stand-in for the maker's generic core library (com.jalsabex.generic.core), which no registry
// serves: the unchecked base exception, with the constructors that this library calls.
package com.jalsabex.generic.core.exception;

public class GeneralException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GeneralException() {
		super();
	}

	public GeneralException(String message, Throwable t) {
		super(message, t);
	}
}
