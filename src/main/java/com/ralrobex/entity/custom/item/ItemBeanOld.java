/*
 * Extends ItemBean with an Action, an Actions, a position string and a page id, each exposed
 * through plain accessors. It also nests two BaseBean types that each carry the same six
 * resolution strings.
 */
package com.ralrobex.entity.custom.item;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.action.Action;
import com.ralrobex.entity.custom.action.Actions;

public class ItemBeanOld extends ItemBean {

	/**
	 * Separate from the SimpleAction that ItemBean.getActionData builds from extraData; setting
	 * one does not change the other.
	 */
	private Action action;
	private Actions actions;
	/**
	 * Kept as a string, not an index; nothing here parses it.
	 */
	private String position;//位置
	/**
	 * Protected rather than private like the others, so subclasses can read and write it without
	 * the accessors.
	 */
	protected String pageId;

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public Actions getActions() {
		return actions;
	}

	public void setActions(Actions actions) {
		this.actions = actions;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * Six variants: low and high resolution for each of H, V and V34. All are strings and stay
	 * null until set.
	 */
	public static class PicsBean extends BaseBean {
		private String lowResolutionH;
		private String lowResolutionV;
		private String lowResolutionV34;
		private String highResolutionH;
		private String highResolutionV;
		private String highResolutionV34;

		public String getLowResolutionH() {
			return lowResolutionH;
		}

		public void setLowResolutionH(String lowResolutionH) {
			this.lowResolutionH = lowResolutionH;
		}

		public String getLowResolutionV() {
			return lowResolutionV;
		}

		public void setLowResolutionV(String lowResolutionV) {
			this.lowResolutionV = lowResolutionV;
		}

		public String getLowResolutionV34() {
			return lowResolutionV34;
		}

		public void setLowResolutionV34(String lowResolutionV34) {
			this.lowResolutionV34 = lowResolutionV34;
		}

		public String getHighResolutionH() {
			return highResolutionH;
		}

		public void setHighResolutionH(String highResolutionH) {
			this.highResolutionH = highResolutionH;
		}

		public String getHighResolutionV() {
			return highResolutionV;
		}

		public void setHighResolutionV(String highResolutionV) {
			this.highResolutionV = highResolutionV;
		}

		public String getHighResolutionV34() {
			return highResolutionV34;
		}

		public void setHighResolutionV34(String highResolutionV34) {
			this.highResolutionV34 = highResolutionV34;
		}
	}

	/**
	 * Has the same fields and accessors as PicsBean but is a separate type, so an instance of one
	 * cannot be assigned where the other is expected.
	 */
	public static class H5picsBean extends BaseBean {

		private String lowResolutionH;
		private String lowResolutionV;
		private String lowResolutionV34;
		private String highResolutionH;
		private String highResolutionV;
		private String highResolutionV34;

		public String getLowResolutionH() {
			return lowResolutionH;
		}

		public void setLowResolutionH(String lowResolutionH) {
			this.lowResolutionH = lowResolutionH;
		}

		public String getLowResolutionV() {
			return lowResolutionV;
		}

		public void setLowResolutionV(String lowResolutionV) {
			this.lowResolutionV = lowResolutionV;
		}

		public String getLowResolutionV34() {
			return lowResolutionV34;
		}

		public void setLowResolutionV34(String lowResolutionV34) {
			this.lowResolutionV34 = lowResolutionV34;
		}

		public String getHighResolutionH() {
			return highResolutionH;
		}

		public void setHighResolutionH(String highResolutionH) {
			this.highResolutionH = highResolutionH;
		}

		public String getHighResolutionV() {
			return highResolutionV;
		}

		public void setHighResolutionV(String highResolutionV) {
			this.highResolutionV = highResolutionV;
		}

		public String getHighResolutionV34() {
			return highResolutionV34;
		}

		public void setHighResolutionV34(String highResolutionV34) {
			this.highResolutionV34 = highResolutionV34;
		}
	}

}
