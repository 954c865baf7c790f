/*
 * JPA mapping of the category_m table. Each category has a generated id, a required name of up to
 * 50 characters, an income/expense type, an optional owning user and a delete flag. Transaction
 * and fixed-cost rows point to a category through their own categoryEntity fields. Lombok
 * generates the accessors, equals/hashCode, toString and both constructors.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Both list fields are the inverse side (mappedBy), so changing them writes no category_id. To
 * move a row to another category, set categoryEntity on the TransactionEntity or FixedCostEntity
 * instead.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "category_m")
public class CategoryEntity {

	//カテゴリーID
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "category_id")
	private Long categoryId;

	//カテゴリー名
	@Column(name = "category_name", nullable = false, length = 50)
	private String categoryName;

	//収支区分（0 = 支出、1 = 収入）
	@Column(name = "transaction_type", nullable = false)
	private Integer transactionType;

	//所有ユーザー（共通カテゴリーはnull）
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id")
	private UserEntity userEntity;

	//削除フラグ
	@Column(name = "delete_flag", nullable = false)
	private Integer deleteFlag;

	//履歴とのリレーション
	@OneToMany(mappedBy = "categoryEntity")
	@ToString.Exclude // 相互参照で toString / hashCode が終わらなくならないように除外する
	@EqualsAndHashCode.Exclude
	private List<TransactionEntity> transactionEntityList;

	//固定費とのリレーション
	@OneToMany(mappedBy = "categoryEntity")
	@ToString.Exclude // 相互参照で toString / hashCode が終わらなくならないように除外する
	@EqualsAndHashCode.Exclude
	private List<FixedCostEntity> fixedCostEntityList;
}
