package app.dao;

import app.messages.StatusDao;

public final class StatusDaoImpl implements StatusDao {
}
