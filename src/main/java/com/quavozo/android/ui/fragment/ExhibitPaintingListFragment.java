/*
 * Loads the exhibitions for the type passed to newInstance and shows them in an XRecyclerView,
 * grouped under index letters, with a touchable # and A–Z side bar. The first onResume calls
 * getData_ once. A successful non-cached response turns each exhibition into a Person and calls
 * intiData. intiData runs sortIndex and then sortList to build the flat list newPersons, folds it
 * into one group per letter in li, and maps each letter to its group position in selector. It then
 * installs the adapter and builds the side bar with getIndexView, whose touch handler reads
 * height, indexStr and selector to scroll the list.
 */
package com.quavozo.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.adapter.letterRetrieve.LetterRetrievAdapter;
import com.quavozo.android.entity.ExhibitionItem;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.letterRetrieve.Person;
import com.quavozo.android.entity.letterRetrieve.StringHelper;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;
import com.quavozo.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Description:书画展
 */

public class ExhibitPaintingListFragment extends BaseFragment {
	View viewError;
	XRecyclerView lv_content;

	/**
	 * Guards getData_ so the request runs on the first onResume only; later resumes keep the
	 * loaded list.
	 */
	private boolean isInit = false;
	/**
	 * Stays 1 in this class, so only one request is ever made.
	 */
	private int page = 1;
	private boolean flag = false;
	private String type;
	/**
	 * Stays null until a non-cached response arrives, which keeps the empty view hidden until
	 * then.
	 */
	private List<Person> persons = null;
	/**
	 * Filled by sortList: each letter header followed by copies of the people under it.
	 */
	private List<Person> newPersons = new ArrayList<>();
	private List<Person> persons_new = new ArrayList<>();
	/**
	 * Holds an entry only for letters that have a group in li; the touch handler checks this
	 * before scrolling.
	 */
	private HashMap<String, Integer> selector;// 存放含有索引字母的位置

	private List<ExhibitionItem.MExhibition> data = new ArrayList<>();
	/**
	 * The side bar children are added in this order, so a touch row index maps straight to an
	 * entry here.
	 */
	private String[] indexStr = {
			"#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Pixel height of one side bar row, set in getIndexView and reused by the touch handler to
	 * turn a y coordinate into a row.
	 */
	private int height;
	public LetterRetrievAdapter adapter;
	/**
	 * One Person per letter group, with its members attached by setPersons; this list is what the
	 * adapter shows.
	 */
	List<Person> li = new ArrayList<>();
	TextView tv_tishi;
	LinearLayout ll_painting_serch;
	TextView tv_painting_show;

	/**
	 * The type travels in the arguments Bundle and is read back in onCreate, so it survives
	 * fragment re-creation.
	 */
	public static ExhibitPaintingListFragment newInstance(String type) {
		ExhibitPaintingListFragment fragment = new ExhibitPaintingListFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getString("type");
		// Paired with the unregister in onDestroy, so the bus does not keep this fragment after it
		// is destroyed.
		RxBus.get().register(this);//rxbus注册
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.view_list_recycle_painting, container, false);
		ButterKnife.bind(this, mRootView);
		tv_tishi.setText(Html.fromHtml("<font color='#000'>按照</font>"+"<font color='#ff0000'>姓氏首字母</font>"+"<font color='#000'>搜索，#代表搜索结果不限姓氏</font>"));
		// With attachToRoot false the root normally has no parent; if one exists, its children are
		// cleared so the root can be returned.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (null != parent) {
			parent.removeAllViewsInLayout();
		}
		ll_painting_serch.setBackgroundColor(getResources().getColor(R.color.COLOR_FFF));
		ll_painting_serch.setAlpha(0.8f);
		tv_painting_show.setVisibility(View.GONE);
		// Only page 1 is ever requested, so further loading is switched off.
		lv_content.noMoreLoading();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only on the first resume, because isInit is set before the request starts.
		if (!isInit) {
			isInit = true;
			getData_();
		}
	}

	public void onClick(View v) {
		v.getId();
	}

	private void getData_() {
		HttpUtils.getInstance().getExhibitionList(type,page,"100",new NetSubscriber<RxCacheResult<HttpsResult<ExhibitionItem>>>(getActivity(), null, null) {
			@Override
			public boolean isEmpty() {
				return data.size() == 0;
			}

			@Override
			public void onResponseFail(Throwable e) {
				HttpUtils.getNetworkErrorMessage(e);
			}

			@Override
			public void onResponseSuccess(RxCacheResult<HttpsResult<ExhibitionItem>> result) {
				// Ends the refresh indicator on every success, cached or not.
				lv_content.refreshComplete();
				// Cached results are ignored; only a network result rebuilds the list.
				if (null != result && !result.isCache()) {
					HttpsResult<ExhibitionItem> resultModel = result.getResultModel();
					if (null != resultModel) {
						li.clear();
						persons = new ArrayList<>();
						// This local data hides the field data, which isEmpty reads and this
						// method never fills.
						ExhibitionItem data = resultModel.getData();
						if (null != data) {
							// Each exhibition becomes a Person with its title as the name,
							// getImgUrlM as the image and its id.
							for (int i = 0;i<data.getExhibitions().size();i++){
								Person person = new Person();
								person.setName(data.getExhibitions().get(i).getTitle());
								person.setImageUrl(data.getExhibitions().get(i).getImgUrlM());
								person.setId(data.getExhibitions().get(i).getId());
								persons.add(person);
							}

						}
						intiData();
					}
				}
				// The empty view appears only after a network result produced zero people.
				if (persons != null && persons.size() == 0) {
					showNoDataView();
				}
			}
		});

	}

	public String getType() {
		return type;
	}

	/**
	 * 创建索引对应的View,并完成相应的点击事件处理
	 */
	public void getIndexView() {

		// 获取屏幕的宽与高
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		// Integer maths over four fifths of the screen height: for 1920 px, 1920/5*4 = 1536, and
		// 1536/27 = 56 px per row.
		height = (metrics.heightPixels/5*4)/indexStr.length;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);

		for (int i = 0; i < indexStr.length; i++) {
			final TextView tv = new TextView(getActivity());
			tv.setLayoutParams(params);
			tv.setText(indexStr[i]);
			tv.setPadding(20, 0, 20, 0);
			tv.setTextColor(Color.parseColor("#00a6cb"));
			ll_painting_serch.addView(tv);

			//添加字母，动态设置右侧字母边栏的参数 起止坐标
			ll_painting_serch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// For example, y = 130 with height 56 gives row 2, which is "B"; a y below the
					// last row gives an index of 27 or more, which the range check skips.
					int i = (int) (event.getY() / height);// 点击的y坐标除以每个字母的高度，得到点击的字母下标
					if (i > -1 && i < indexStr.length) {// 防止越界
						String key = indexStr[i];
						// selector is always built in intiData before getIndexView runs, so it is
						// never null here.
						if (selector.containsKey(key)) {
							int pos = selector.get(key);//该字母在列表中的位置
							lv_content.scrollToPosition(pos + 1);
							// The touched letter is shown whether or not any group exists for it.
							tv_painting_show.setVisibility(View.VISIBLE);
							tv_painting_show.setText(indexStr[i]);//展示点击的字母
						} else {
							tv_painting_show.setVisibility(View.VISIBLE);
							tv_painting_show.setText(indexStr[i]);//展示点击的字母
						}
					}
					// The letter overlay stays visible while the finger moves and is hidden when
					// it lifts.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						tv_painting_show.setVisibility(View.GONE);
					}
					// Returning true on the down event makes Android send this view the move and
					// up events of the same gesture.
					return true;//事件消化了。return fasle事件没消化
				}
			});

		}
	}

	private void setData() {

		persons = new ArrayList<Person>();
		Person p = new Person("顾明");
		persons.add(p);

		p = new Person("王宝强");
		persons.add(p);

		p = new Person("柳岩");
		persons.add(p);

		p = new Person("文章");
		persons.add(p);

		p = new Person("马伊琍");
		persons.add(p);

		p = new Person("李晨");
		persons.add(p);

		p = new Person("张馨予");
		persons.add(p);

		p = new Person("韩红");
		persons.add(p);

		p = new Person("韩寒");
		persons.add(p);

		p = new Person("丹丹");
		persons.add(p);

		p = new Person("丹凤眼");
		persons.add(p);

		p = new Person("哈哈");
		persons.add(p);

		p = new Person("萌萌");
		persons.add(p);

		p = new Person("蒙混");
		persons.add(p);

		p = new Person("烟花");
		persons.add(p);

		p = new Person("眼黑");
		persons.add(p);

		p = new Person("许三多");
		persons.add(p);

		p = new Person("程咬金");
		persons.add(p);

		p = new Person("程哈哈");
		persons.add(p);

		p = new Person("爱死你");
		persons.add(p);

		p = new Person("阿莱");
		persons.add(p);
	}

	/**
	 * 获取首字母并排序
	 * 
	 * @param persons
	 *            传入联系人集合
	 * @return 返回首字母与拼音名合并后排序的数组
	 */
	public String[] sortIndex(List<Person> persons) {
		// The TreeSet drops duplicate letters and keeps them sorted.
		TreeSet<String> letters = new TreeSet<String>();

		for (Person person : persons) {
			String index = StringHelper.getPinYinHeadChar(person.getName())
					.substring(0, 1);
			letters.add(index);
		}
		// Header letters come first, then one PinYinName per person; the case-insensitive sort
		// then puts each letter just before the names that begin with it. For example, "H", "L",
		// "hanhan" and "lichen" sort to "H", "hanhan", "L", "lichen".
		String[] names = new String[persons.size() + letters.size()];
		int i = 0;
		for (String s : letters) {
			names[i] = s;
			i++;
		}
		// 给每个联系人设置拼音名，并把拼音名加在首字母之后
		String[] str = new String[persons.size()];
		for (int j = 0; j < persons.size(); j++) {
			// The PinYinName is stored on each person here, so sortList can match the sorted
			// strings back to people.
			persons.get(j).setPinYinName(
					StringHelper.getPingYin(persons.get(j).getName().toString()));
			str[j] = StringHelper.getPingYin(persons.get(j).getName()
					.toString());
		}
		System.arraycopy(str, 0, names, letters.size(), str.length);

		// 忽略大小写排序
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);

		return names;
	}

	/**
	 * 加入排序后的联系人（此处进行排序）
	 * 
	 * @param names
	 *            排序后的首字母与拼音名
	 */
	private void sortList(String[] names) {
		for (int i = 0; i < names.length; i++) {
			// Length decides the kind of entry: a one-character string is a header, so a
			// one-character PinYinName would also be treated as a header.
			if (names[i].length() != 1) {// 这是对拼音名的处理
				// Equal names sit next to each other after sorting, and the inner loop already
				// adds every person with that name, so repeats are skipped to avoid adding anyone
				// twice.
				if (i > 0 && names[i].equals(names[i - 1])) {
					continue;
				}
				for (int j = 0; j < persons.size(); j++) {
					if (names[i].equals(persons.get(j).getPinYinName())) {
						Person person = new Person(persons.get(j).getName(),
								persons.get(j).getPinYinName());
						person.setImageUrl(persons.get(j).getImageUrl());
						person.setId(persons.get(j).getId());
						newPersons.add(person);
					}
				}
			} else {// 这是对首字母的处理
				Person person = new Person(names[i]);
				newPersons.add(person);
			}
		}
	}

	void intiData() {
		// Cleared again here because intiData can be called on its own, not only from the response
		// handler.
		li.clear();
		if (persons != null && persons.size() != 0) {
			// 获取首字母，并排序.
			String indexString[] = sortIndex(persons);

			sortList(indexString);

			// 按首字母把联系人分组
			for (int i = 0; i < newPersons.size(); i++) {
				final Person person = new Person();

				// Entries whose PinYinName is null are taken as letter headers; the others are
				// people to gather under them.
				if (newPersons.get(i).getPinYinName() == null) {
					person.setName(newPersons.get(i).getName());
					List<Person> ons = new ArrayList<>();
					for (int j = 0;j<newPersons.size();j++){
						if (newPersons.get(j).getPinYinName() != null) {
							String pingYin = newPersons.get(j).getPinYinName().substring(0, 1);
							// The header is lowercased before it is compared, so "H" collects the
							// names whose PinYinName starts with "h".
							if(newPersons.get(i).getName().toLowerCase().equals(pingYin)){
								ons.add(newPersons.get(j));
							}
						}
					}
					person.setPersons(ons);
					li.add(person);
				}
			}

			//词典，形式是  -》字母：“A”,值：字母“A”的分组在li中的位置
			selector = new HashMap<String, Integer>();
			// Letters outside indexStr get no entry in selector, so the side bar cannot scroll to
			// them.
			for (int i = 0; i < indexStr.length; i++) {
				for (int j = 0; j < li.size(); j++) {
					if (li.get(j).getName().equals(indexStr[i])) {
						selector.put(indexStr[i], j);
					}
				}
			}

			//交给adapter管理
			adapter = new LetterRetrievAdapter(getActivity(), li);
			lv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
			lv_content.setAdapter(adapter);

			// Runs only after selector exists, because the touch handler reads it.
			getIndexView();
		}

	}

}
