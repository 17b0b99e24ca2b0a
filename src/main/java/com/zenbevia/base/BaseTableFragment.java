package com.zenbevia.base;

/**
 * Page fragment of a tabbed screen; same life cycle as BaseServerFragment.
 */
public abstract class BaseTableFragment extends BaseServerFragment {
}
