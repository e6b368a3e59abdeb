/*
 * Maps MessageItem objects to rows of the ims_chat_message table. Properties lists the 26 columns
 * by ordinal, and createTable defines them in the same order. The two bindValues methods write
 * entity fields into statement slots 1 to 26, and the readEntity methods read them back from
 * cursor columns offset+0 to offset+25. A column change must be made in all of these places, at
 * the same position, or values land in the wrong columns. Inserts write the SQLite row id back
 * into the entity as its key.
 */
package com.galvanex.zy.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvanex.zy.entity.fra0.MessageItem;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class MessageItemDao extends org.greenrobot.greendao.AbstractDao<MessageItem, Long>{

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "ims_chat_message";

    /**
     * Properties of entity MessageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks id as the primary key. The first argument, the ordinal, is the
         * column's position in both the CREATE TABLE statement and the cursor.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property sidProperty = new Property(1, int.class, "sid", false, "SID");
        public final static Property uidProperty = new Property(2, int.class, "uid", false, "UID");
        public final static Property ctimeProperty = new Property(3, int.class, "ctime", false, "CTIME");
        public final static Property utimeProperty = new Property(4, int.class, "utime", false, "UTIME");
        public final static Property stateProperty = new Property(5, int.class, "state", false, "STATE");
        public final static Property typeProperty = new Property(6, String.class, "type", false, "TYPE");
        public final static Property chatCodeProperty = new Property(7, String.class, "chat_code", false, "CHAT_CODE");
        public final static Property chatIdProperty = new Property(8, int.class, "chat_id", false, "CHAT_ID");
        public final static Property cardIdProperty = new Property(9, int.class, "card_id", false, "CARD_ID");
        public final static Property singleIdProperty = new Property(10, int.class, "single_id", false, "SINGLE_ID");
        public final static Property groupIdProperty = new Property(11, int.class, "group_id", false, "GROUP_ID");
        public final static Property roomIdProperty = new Property(12, int.class, "room_id", false, "ROOM_ID");
        public final static Property officialIdProperty = new Property(13, int.class, "official_id", false, "OFFICIAL_ID");
        public final static Property contentProperty = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property urlProperty = new Property(15, String.class, "url", false, "URL");
        public final static Property durationProperty = new Property(16, int.class, "duration", false, "DURATION");
        public final static Property longitudeProperty = new Property(17, String.class, "longitude", false, "LONGITUDE");
        public final static Property latitudeProperty = new Property(18, String.class, "latitude", false, "LATITUDE");
        public final static Property addressProperty = new Property(19, String.class, "address", false, "ADDRESS");
        public final static Property langProperty = new Property(20, String.class, "lang", false, "LANG");
        public final static Property avatarProperty = new Property(21, String.class, "avatar", false, "AVATAR");
        public final static Property nicknameProperty = new Property(22, String.class, "nickname", false, "NICKNAME");
        public final static Property fileNameProperty = new Property(23, String.class, "file_name", false, "FILE_NAME");
        public final static Property fileSizeProperty = new Property(24, String.class, "file_size", false, "FILE_SIZE");
        /**
         * uuid is the only column declared UNIQUE in createTable.
         */
        public final static Property uuidProperty = new Property(25, String.class, "uuid", false, "UUID");
    }


    /**
     * Builds a DAO without a session; DaoSession uses the two-argument form.
     */
    public MessageItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MessageItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns whose Property type is int or long are NOT NULL, while TEXT columns accept NULL.
        // As INTEGER PRIMARY KEY, _id is SQLite's row id alias. Because UUID is UNIQUE, inserting
        // a second row with the same non-null uuid fails, though SQLite allows several NULL uuids.
        db.execSQL("CREATE TABLE " + constraint + "\"ims_chat_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SID\" INTEGER NOT NULL ," + // 1: sid
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"CTIME\" INTEGER NOT NULL ," + // 3: ctime
                "\"UTIME\" INTEGER NOT NULL ," + // 4: utime
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"TYPE\" TEXT," + // 6: type
                "\"CHAT_CODE\" TEXT," + // 7: chat_code
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 8: chat_id
                "\"CARD_ID\" INTEGER NOT NULL ," + // 9: card_id
                "\"SINGLE_ID\" INTEGER NOT NULL ," + // 10: single_id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 11: group_id
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 12: room_id
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 13: official_id
                "\"CONTENT\" TEXT," + // 14: content
                "\"URL\" TEXT," + // 15: url
                "\"DURATION\" INTEGER NOT NULL ," + // 16: duration
                "\"LONGITUDE\" TEXT," + // 17: longitude
                "\"LATITUDE\" TEXT," + // 18: latitude
                "\"ADDRESS\" TEXT," + // 19: address
                "\"LANG\" TEXT," + // 20: lang
                "\"AVATAR\" TEXT," + // 21: avatar
                "\"NICKNAME\" TEXT," + // 22: nickname
                "\"FILE_NAME\" TEXT," + // 23: file_name
                "\"FILE_SIZE\" TEXT," + // 24: file_size
                "\"UUID\" TEXT UNIQUE );"); // 25: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table succeed silently; false raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ims_chat_message\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageItem entity) {
        // Null strings are skipped below rather than bound. Clearing first makes those slots NULL
        // instead of keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();

        // Slots are 1-based and property ordinals 0-based, so each slot is the ordinal plus one;
        // uuid, ordinal 25, goes to slot 26. The id and every int field are bound unconditionally,
        // the ints widened to long by bindLong.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getCtime());
        stmt.bindLong(5, entity.getUtime());
        stmt.bindLong(6, entity.getState());
 
        String type = entity.getType();
        // A null type leaves slot 7 unbound, which after clearBindings stores NULL in TYPE.
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String chat_code = entity.getChat_code();
        if (chat_code != null) {
            stmt.bindString(8, chat_code);
        }
        // Bound without a null check because these int columns are NOT NULL.
        stmt.bindLong(9, entity.getChat_id());
        stmt.bindLong(10, entity.getCard_id());
        stmt.bindLong(11, entity.getSingle_id());
        stmt.bindLong(12, entity.getGroup_id());
        stmt.bindLong(13, entity.getRoom_id());
        stmt.bindLong(14, entity.getOfficial_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        stmt.bindLong(17, entity.getDuration());
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(19, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(21, lang);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(22, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(23, nickname);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(24, file_name);
        }
 
        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(25, file_size);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // uuid is last, at slot 26. A null here stores NULL, which the UNIQUE constraint does
            // not treat as a duplicate.
            stmt.bindString(26, uuid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageItem entity) {
        // Same slot layout as the DatabaseStatement overload, for the raw Android statement. The
        // two must change together.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getCtime());
        stmt.bindLong(5, entity.getUtime());
        stmt.bindLong(6, entity.getState());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String chat_code = entity.getChat_code();
        if (chat_code != null) {
            stmt.bindString(8, chat_code);
        }
        stmt.bindLong(9, entity.getChat_id());
        stmt.bindLong(10, entity.getCard_id());
        stmt.bindLong(11, entity.getSingle_id());
        stmt.bindLong(12, entity.getGroup_id());
        stmt.bindLong(13, entity.getRoom_id());
        stmt.bindLong(14, entity.getOfficial_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        stmt.bindLong(17, entity.getDuration());
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(18, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(19, latitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(20, address);
        }
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(21, lang);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(22, avatar);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(23, nickname);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(24, file_name);
        }
 
        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(25, file_size);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(26, uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, matching _id's ordinal 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3, id is read
        // from column 3 and uuid from column 28. Only TEXT columns are checked with isNull, since
        // the integer columns are NOT NULL. Each call builds a new object.
        MessageItem entity = new MessageItem(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sid
            cursor.getInt(offset + 2), // uid
            cursor.getInt(offset + 3), // ctime
            cursor.getInt(offset + 4), // utime
            cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chat_code
            cursor.getInt(offset + 8), // chat_id
            cursor.getInt(offset + 9), // card_id
            cursor.getInt(offset + 10), // single_id
            cursor.getInt(offset + 11), // group_id
            cursor.getInt(offset + 12), // room_id
            cursor.getInt(offset + 13), // official_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // url
            cursor.getInt(offset + 16), // duration
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // longitude
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // latitude
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // address
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lang
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // avatar
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // nickname
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // file_name
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // file_size
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageItem entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // form, overwriting every field including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSid(cursor.getInt(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setCtime(cursor.getInt(offset + 3));
        entity.setUtime(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChat_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChat_id(cursor.getInt(offset + 8));
        entity.setCard_id(cursor.getInt(offset + 9));
        entity.setSingle_id(cursor.getInt(offset + 10));
        entity.setGroup_id(cursor.getInt(offset + 11));
        entity.setRoom_id(cursor.getInt(offset + 12));
        entity.setOfficial_id(cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDuration(cursor.getInt(offset + 16));
        entity.setLongitude(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLatitude(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLang(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAvatar(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNickname(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFile_name(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFile_size(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUuid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageItem entity, long rowId) {
        // Because _id aliases the row id, the row id from the insert is the key. It is written
        // into the entity and returned, so rowId 42 gives id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageItem entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows by key.
        return true;
    }
    
}
