/*
 * Tracks an executable's life cycle as one of five states: initialized, executing synced or
 * asynced, fulfilled, or in error. Impl keeps the current state in one enum field, and the grouped
 * queries combine states: isExecuting covers both executing states and isFinished covers fulfilled
 * and in error.
 */
package com.renronor.util.impl;

/**
 * Holder for the state of an executable
 */
public interface ExecutableStateHolder {

	public enum ExecutableState {INITIALIZED, EXECUTING_SYNCED, EXECUTING_ASYNCED, FULFILLED, INERROR }
	
	public void setInitialized();
	public void setFulFilled();
	public void setInError();	
	public void setExecutingAsynced();
	public void setExecutingSynced();	
	
	public boolean isInitialized();
	public boolean isFulFilled();
	public boolean isInError();
	public boolean isExecuting();

	public boolean isExecutingAsynced();
	public boolean isExecutingSynced();
	public boolean isFinished();
	
	public static class Impl implements ExecutableStateHolder {
		
		/**
		 * Starts at INITIALIZED; every setter overwrites it with no check on the previous state.
		 */
		private ExecutableState state = ExecutableState.INITIALIZED;
		
		/**
		 * Package-private, so same-package code can read the exact enum value that the boolean
		 * queries group.
		 */
		final ExecutableState getState() { return this.state; }
		
		/**
		 * Same as setInitialized, so a finished or executing holder afterwards reports neither
		 * isFinished nor isExecuting.
		 */
		public void reset() {
			this.setInitialized();
		}

		//{{ Setters
		@Override
		public void setInitialized() {
			this.state = ExecutableState.INITIALIZED;
		}
		
		@Override
		public void setFulFilled() {
			this.state = ExecutableState.FULFILLED;
		}
		
		@Override
		public void setInError() {
			this.state = ExecutableState.INERROR;
		}
		
		@Override
		public void setExecutingAsynced() {
			this.state = ExecutableState.EXECUTING_ASYNCED;
		}
		
		@Override
		public void setExecutingSynced() {
			this.state = ExecutableState.EXECUTING_SYNCED;
		}		
		//}}
		
		//{{ Getters
		@Override
		public boolean isInitialized() {
			return this.state == ExecutableState.INITIALIZED;
		}
		
		@Override
		public boolean isFulFilled() {
			return this.state == ExecutableState.FULFILLED;
		}
		
		@Override
		public boolean isInError() {
			return this.state == ExecutableState.INERROR;
		}
		
		@Override
		public boolean isExecuting() {
			return this.isExecutingAsynced() || this.isExecutingSynced();
		}
		
		@Override
		public boolean isExecutingAsynced() {
			return this.state == ExecutableState.EXECUTING_ASYNCED;
		}
		
		@Override
		public boolean isExecutingSynced() {
			return  this.state == ExecutableState.EXECUTING_SYNCED;
		}
		
		@Override
		public boolean isFinished() {
			return this.isFulFilled() || this.isInError();
		}
		//}}
	}

}
