/*
 * Keeps User models in an in-memory cache backed by the users table. saveUsers turns protocol
 * users into models, puts each one in the cache and inserts one row per user. replaceUsers runs
 * that work inside a database transaction. getUser answers from the cache first and only queries
 * the table on a miss, caching what it reads. hasUser always queries the table.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.common.db.BaseDao;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.CoverImage;
import com.dorvinia.subfm.proto.Radio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户数据访问
 * 
 */
public final class UserDao extends BaseDao{
	
	Database database;
	/**
	 * Keyed by boxed long user ids; shared by getUser and saveUsers.
	 */
	ConcurrentHashMap userCache = new ConcurrentHashMap();
	
	public UserDao(Database database){
		this.database = database;
	}
	
	public final User getUser(long id) {
		// A cache hit returns at once, so rows changed in the table afterwards are not seen here.
		User user = (User) userCache.get(id);
		
		if(user == null) {
			Cursor cursor = database.query("users", null, "id = "+id, null);
			try{				
				// When no row matches, null is returned and nothing is cached.
				if(!cursor.moveToFirst()){
					return null;
				}
				user = new User();
				// Columns are read by position 0 to 10, so the table's column order must stay: id,
				// name, gender, thumb url/width/height, original url/width/height, radioId, stamp.
				user.id = cursor.getLong(0);
				user.name = cursor.getString(1);
				user.gender = cursor.getInt(2);
				user.cover = new CoverImage();
				user.cover.thumb.url = cursor.getString(3);
				user.cover.thumb.width = cursor.getInt(4);
				user.cover.thumb.height = cursor.getInt(5);
				user.cover.original.url = cursor.getString(6);
				user.cover.original.width = cursor.getInt(7);
				user.cover.original.height = cursor.getInt(8);
				user.radioIds = new ArrayList<Long>();
				// Only one radio id is kept per user, matching the single radioId column.
				user.radioIds.add(cursor.getLong(9));
				user.stamp = cursor.getInt(10);
				userCache.put(user.id, user);
				
			} catch(Exception e) {
				Logger.error(e);
				// Read errors are logged and give null, and the cache is left unchanged.
				return null;
			} finally{
				if(cursor!=null){
					cursor.close();
				}
			}
		}
		
		return user;
	}
	
	
	public final void saveUsers(List<com.dorvinia.subfm.proto.User> list){
		for (com.dorvinia.subfm.proto.User user : list) {
			User category = new User();
			category.id = user.id;
			category.name = user.getName();
			category.gender = user.gender;

			// The cover is copied only when bit value 8 is set in bitField; otherwise cover stays
			// as the model leaves it.
			if ((user.bitField & 8) == 8){
				category.cover = new CoverImage((user.cover));
			}
			
			category.radios = user.radios;
			// The first radio in radios wins; only when that list is null or empty are the
			// protocol's radioIds used.
			if (category.radios != null && category.radios.size() > 0){
				category.radioIds = new ArrayList<Long>();
				category.radioIds.add(((Radio) category.radios.get(0)).id);
			}
			else{
				category.radioIds = user.radioIds;
			}

			if ((user.bitField & 16) == 16){
				category.stamp = user.stamp;
			}
			
			// Either branch leaves the newest model in the cache under its id.
			if (!userCache.containsKey(category.id)) {
				userCache.put(category.id, category);
			} else {
				userCache.replace(category.id, category);
			}

			// 以下是保存数据库逻辑
			// pair <k,v>
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("id", category.id);
			contentvalues.put("name", category.name);
			contentvalues.put("gender", category.gender);

			if (category.cover != null){
				if (category.cover.thumb != null){
					contentvalues.put("ptr_t_f", category.cover.thumb.url);
					contentvalues.put("ptr_t_w", category.cover.thumb.width);
					contentvalues.put("ptr_t_h", category.cover.thumb.height);
				}
				if (category.cover.original != null){
					contentvalues.put("ptr_o_f", category.cover.original.url);
					contentvalues.put("ptr_o_w", category.cover.original.width);
					contentvalues.put("ptr_o_h", category.cover.original.height);
				}
			}

			long radioId = 0;
			// Only the first id is stored, and a negative id is left out of the row but still
			// logged.
			if (category.radioIds != null && category.radioIds.size() > 0){
				radioId = (Long) category.radioIds.get(0);
				if (radioId >= 0){
					contentvalues.put("radioId", radioId);
				}
			}
			Logger.debug("hubujun addUser userId=%s,name=%s,radioId=%s", category.id, category.name,
					radioId);

			// Always written; when bit value 16 is clear this is the model's own stamp value.
			contentvalues.put("user_stamp", category.stamp);

			this.database.insert("users", "user", contentvalues);
		}
	}
	
    public final void replaceUsers(List<com.dorvinia.subfm.proto.User> users){
    	// The transaction is marked successful only after saveUsers returns without throwing.
    	int transid = database.beginTransaction();				
    	saveUsers(users);
    	database.setTransactionSuccessful(transid);
    	database.endTransaction(transid);
    }
    
    /**
	 * 判断是否存在这个用户
	 * @param user_id
	 */
	public final boolean hasUser(long user_id){
		boolean flag = false;
		// Any matching row count above zero gives true; an exception is logged and gives false.
		Cursor cursor = this.database.query("users", new String[]{"*"}, "id = "+user_id, null);
		try{
			if(cursor.getCount()>0){
				flag = true;
			}
		}catch(Exception e){
			Logger.error(e);
			flag = false;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return flag ;
	}

	
}
